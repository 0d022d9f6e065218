package com.cn.zendalio.cyberway11.classes.genneral.application;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * The application: holds the app's cache and a context for code that has none of its own.
 */
public class MApplication extends Application {
    public static SharedPreferences sharedPreferences;
    public static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        sharedPreferences = getSharedPreferences("YunZhuEmployee", Context.MODE_PRIVATE);
    }

    /**
     * The code opens some screens (the IM chat) through mContext without FLAG_ACTIVITY_NEW_TASK,
     * which the Android versions it was written for let through; Android 9 and later refuse a
     * start from outside an Activity without it, so the flag is added here.
     */
    @Override
    public void startActivity(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        super.startActivity(intent);
    }
}
