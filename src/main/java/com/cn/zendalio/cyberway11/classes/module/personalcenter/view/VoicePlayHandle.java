package com.cn.zendalio.cyberway11.classes.module.personalcenter.view;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.widget.SeekBar;

import com.cn.zendalio.cyberway11.classes.genneral.utils.PicassoHelper;

import java.io.File;
import java.io.IOException;

/**
 * Plays a voice note and shows how far it has played on a seek bar (in percent of the bar's
 * max); at the end the bar is set full. The note is a file of the phone or a file on the server
 * (a URL, or a server path that PicassoHelper.imgPath makes a URL).
 */
public class VoicePlayHandle {

    private static final long PROGRESS_INTERVAL_MS = 300L;

    public final MediaPlayer mediaPlayer;
    private final SeekBar seekBar;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable updateProgress = new Runnable() {
        @Override
        public void run() {
            int duration = mediaPlayer.getDuration();
            // A touched bar is left to the user's finger.
            if (duration > 0 && !seekBar.isPressed()) {
                seekBar.setProgress((int) ((long) seekBar.getMax() * mediaPlayer.getCurrentPosition() / duration));
            }
            handler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    public VoicePlayHandle(SeekBar seekBar) {
        this.seekBar = seekBar;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                handler.post(updateProgress);
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                handler.removeCallbacks(updateProgress);
                VoicePlayHandle.this.seekBar.setProgress(VoicePlayHandle.this.seekBar.getMax());
            }
        });
    }

    /**
     * Plays the note from the start.
     */
    public void playUrl(String url) {
        handler.removeCallbacks(updateProgress);
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(new File(url).exists() ? url : PicassoHelper.imgPath(url));
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops playing. The player is reset rather than released, so that a seek the popup sends
     * after this (the end of a drag) still finds a player; it is freed with the handle.
     */
    public void stop() {
        handler.removeCallbacks(updateProgress);
        mediaPlayer.reset();
    }
}
