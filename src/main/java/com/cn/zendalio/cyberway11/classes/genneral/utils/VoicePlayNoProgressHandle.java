package com.cn.zendalio.cyberway11.classes.genneral.utils;

import android.media.MediaPlayer;

import java.io.File;
import java.io.IOException;

/**
 * Plays a voice note once, with no progress shown: a recording of the phone (file path), or one
 * on the server (a URL, or a server file path that PicassoHelper.imgPath makes a URL).
 */
public class VoicePlayNoProgressHandle {

    private MediaPlayer player;

    /**
     * Starts playing; a note still playing from this handle is stopped first.
     */
    public void playUrl(String url) {
        stop();
        player = new MediaPlayer();
        player.setOnPreparedListener(MediaPlayer::start);
        player.setOnCompletionListener(mp -> stop());
        try {
            player.setDataSource(new File(url).exists() ? url : PicassoHelper.imgPath(url));
            player.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            stop();
        }
    }

    private void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
