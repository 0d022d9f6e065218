/*
 * Shows a video in a VideoView with a media controller. initView asks video() for the Uri, and
 * with none leaves only the title; video() is a protected hook that subclasses override to pick
 * another source. onDestroy stops playback, so the player ends with the screen.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.gzcf.YunZhuEmployee.R;

/**
 * Plays a video just recorded on the device (the file of the "path" extra), before it is sent.
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_video_player)
public class VideoPlayerActivity extends BaseActivity {

    @Id(R.id.id_title)
    private TextView id_title;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    @Id(R.id.video_view)
    private VideoView video_view;

    @Override
    public void initPresenterComple() {

    }

    @Override
    public void initView() {
        id_title.setText("视频播放");
        Uri video = video();
        // Without a path, nothing is set on the VideoView and no playback starts.
        if (video == null) {
            return;
        }
        // The controller adds play, pause and seek controls over the view.
        video_view.setMediaController(new MediaController(this));
        video_view.setVideoURI(video);
        video_view.start();
    }

    /**
     * The video to play: the file of the "path" extra, or null without one.
     */
    protected Uri video() {
        String path = getIntent().getStringExtra("path");
        // The path is parsed as given, with no scheme added.
        return StringUtil.isEmpty(path) ? null : Uri.parse(path);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Playback is stopped before the base class tears the activity down.
        video_view.stopPlayback();
        super.onDestroy();
    }
}
