/*
 * Logs at error level; String.valueOf turns a null message into the text "null".
 */
package com.cn.zendalio.cyberwayframework2_0.classes.utils;

import android.util.Log;

public class LUtil {

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
