package com.cn.zendalio.cyberway11.classes.genneral.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

/**
 * Tells a screen whether it may record voice, and sends the user to the app's settings when a
 * permission is missing.
 */
public class RecordAudioPermissionDetect {

    public interface OnPermitRecordListener {
        void isPermit(boolean isPermit);
    }

    private final Activity activity;
    private final OnPermitRecordListener listener;

    public RecordAudioPermissionDetect(Activity activity, OnPermitRecordListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * The app's target SDK (runtime permissions apply from 23 on).
     */
    public int getTargetVersion() {
        return activity.getApplicationInfo().targetSdkVersion;
    }

    /**
     * Whether any of the permissions is not granted.
     */
    public boolean lacksPermission(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reports to the listener at once whether recording is allowed.
     */
    public void startCheckRecordPermission() {
        listener.isPermit(!lacksPermission(new String[]{Manifest.permission.RECORD_AUDIO}));
    }

    /**
     * The check answers at once, so nothing is left running when the screen pauses.
     */
    public void stopCheck() {
    }

    /**
     * Explains that a permission is missing; "设置" opens the app's settings page.
     */
    public void showMissingPermissionDialog(Activity activity, int messageRes) {
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage(messageRes)
                .setNegativeButton("取消", null)
                .setPositiveButton("设置", (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.parse("package:" + activity.getPackageName()));
                    activity.startActivity(intent);
                })
                .show();
    }
}
