package com.cn.zendalio.cyberway11.classes.genneral.application;

import android.app.Application;
import android.content.Context;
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
}
