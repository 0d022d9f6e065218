/*
 * Ties one ImageView to an AudioRecoderUtils: the touch listener sends a press to start, a lift to
 * stop and a cancel to cancel. The recording flag is shared by these three methods, so stop and
 * cancel act only after a start that succeeded, and each ends the recording at most once. Only
 * stop hands a path to the listener; a failed start, a recording too short to keep and a cancel
 * each end without calling it.
 */
package com.cn.zendalio.cyberway11.classes.module.main.view.VoiceRecording;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

/**
 * Press-and-hold recording on a voice button: pressing the button starts a recording, lifting
 * the finger ends it and hands the file path to the listener; a cancelled gesture drops it. The
 * touch is not consumed, so the button's own click and long-click handlers keep working.
 */
public class VoicRecordHandle {

    private final Activity activity;
    private final AudioRecoderUtils recoder;
    private OnRecordListener onRecordListener;
    /**
     * True only between a successful startRecord and the next stop or cancel.
     */
    private boolean recording;

    public interface OnRecordListener {
        void onRecord(String filepath);
    }

    public VoicRecordHandle(Activity activity, ImageView voiceButton) {
        this.activity = activity;
        this.recoder = new AudioRecoderUtils(activity);
        // Replaces any touch listener the button had before.
        voiceButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        start();
                        break;
                    case MotionEvent.ACTION_UP:
                        stop();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        cancel();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    public void setOnRecordListener(OnRecordListener onRecordListener) {
        this.onRecordListener = onRecordListener;
    }

    private void start() {
        // A failed start leaves the flag false, so the following lift does nothing more than the
        // failure toast.
        recording = recoder.startRecord();
        if (recording) {
            Toast.makeText(activity, "开始录音，松开结束", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, "录音失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void stop() {
        if (!recording) {
            return;
        }
        // Cleared before stopRecord, so a repeated lift cannot stop the same recording twice.
        recording = false;
        String path = recoder.stopRecord();
        // stopRecord returns null when stopping failed, and by then it has already deleted the
        // file.
        if (path == null) {
            Toast.makeText(activity, "录音时间太短", Toast.LENGTH_SHORT).show();
        } else if (onRecordListener != null) {
            onRecordListener.onRecord(path);
        }
    }

    /**
     * A cancelled gesture drops the file without any toast and without calling the listener.
     */
    private void cancel() {
        if (recording) {
            recording = false;
            recoder.cancelRecord();
        }
    }
}
