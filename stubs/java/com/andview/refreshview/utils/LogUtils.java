/*
 * Working replacement for XRefreshView's LogUtils (com.andview.refreshview.utils): debug logging.
 */
package com.andview.refreshview.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "XRefreshView";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
