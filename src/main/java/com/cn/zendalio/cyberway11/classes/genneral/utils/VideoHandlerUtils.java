package com.cn.zendalio.cyberway11.classes.genneral.utils;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * Records a video with the phone's own camera app (used where the in-app recorder is not).
 */
public class VideoHandlerUtils {

    /**
     * Request code of the camera app's result; none of the screens' other codes.
     */
    public static final int REQUEST_CODE_RECORD_VIDEO = 1010;

    private static final VideoHandlerUtils INSTANCE = new VideoHandlerUtils();

    public static VideoHandlerUtils getInstance() {
        return INSTANCE;
    }

    /**
     * @param quality         0 low, 1 high (MediaStore.EXTRA_VIDEO_QUALITY)
     * @param durationSeconds longest recording in seconds
     */
    public void recordVideo(Activity activity, int quality, int durationSeconds) {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, quality);
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, durationSeconds);
        activity.startActivityForResult(intent, REQUEST_CODE_RECORD_VIDEO);
    }
}
