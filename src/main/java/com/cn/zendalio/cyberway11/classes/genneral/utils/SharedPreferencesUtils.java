package com.cn.zendalio.cyberway11.classes.genneral.utils;

import android.content.Context;

/**
 * Small settings kept in their own preferences file (the downloaded update's file name, the
 * user's name and head picture).
 */
public class SharedPreferencesUtils {

    private static final String FILE_NAME = "share_data";

    public static void setParam(Context context, String key, String value) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getParam(Context context, String key, String defaultValue) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(key, defaultValue);
    }
}
