/*
 * Plain stand-in for smallvideorecord2 (com.mabeijianxi.smallvideorecord2.Log): the recorder's
 * logging, handed on to Android's log.
 */
package com.mabeijianxi.smallvideorecord2;

public class Log {

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }
}
