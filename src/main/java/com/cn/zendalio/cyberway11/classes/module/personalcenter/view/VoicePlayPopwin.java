/*
 * A popup that plays audio from a URL and lets the user seek with a slider, telling playback to
 * stop whenever the popup closes. VoicePlayHandle receives the slider and exposes the mediaPlayer
 * field. The slider listener uses that player's duration to turn a dragged position into a seek
 * time. When progress reaches full, the popup is dismissed, and that dismissal stops playback
 * through the dismiss listener.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.gzcf.YunZhuEmployee.R;

public class VoicePlayPopwin extends PopupWindow {
    private Context context;
    /**
     * Anchor view for showAtLocation; the local variable of the same name in init is the popup
     * content instead.
     */
    private View view;
    private VoicePlayHandle playHandle;

    public VoicePlayPopwin(Context context, View view) {
        this.context = context;
       this.view = view;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.popwin_voice_player, null);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setTouchable(true);
        SeekBar SoundSeekBar;
        SoundSeekBar = (SeekBar) view.findViewById(R.id.SoundSeekBar);
        SoundSeekBar.setOnSeekBarChangeListener(new SeekBarChangeEvent());
        playHandle = new VoicePlayHandle(SoundSeekBar);
        setOnDismissListener(onDismissListener);


    }

    /**
     * Runs on every dismissal, including outside taps and the automatic close at full progress, so
     * playback is told to stop whenever the popup goes away.
     */
    private OnDismissListener onDismissListener = new OnDismissListener() {
        @Override
        public void onDismiss() {
            playHandle.stop();
        }
    };

    /**
     * Shows the popup first and then starts playback; playVoice alone replays into a popup that is
     * already showing.
     */
    public void showPopwin(String url) {
        showAtLocation(view, Gravity.CENTER, 0, 0);
        playVoice(url);

    }

    public void playVoice(String url) {
        playHandle.playUrl(url);
    }

    class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener
    {

        /**
         * Last reported progress, kept so onStopTrackingTouch can seek to where the drag ended.
         */
        int progress;
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser)
        {
            this.progress = progress;
            // 播放到头时关闭弹窗
            if(progress==100){
                dismiss();
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar)
        {
            // The long cast keeps the product from overflowing int. For example, progress 50 with
            // max 100 and a duration of 200000 gives 50*200000/100 = 100000, and for long
            // durations the product can pass the int range before the division.
            playHandle.mediaPlayer.seekTo((int) ((long) progress * playHandle.mediaPlayer.getDuration() / seekBar.getMax()));
        }
    }

}
