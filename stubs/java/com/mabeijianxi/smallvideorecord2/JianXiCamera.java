/*
 * Plain stand-in for smallvideorecord2 (com.mabeijianxi.smallvideorecord2.JianXiCamera): the
 * recorder's settings. The real one loads FFmpeg's native libraries on initialize(); the
 * stand-in only keeps the settings.
 */
package com.mabeijianxi.smallvideorecord2;

public class JianXiCamera {

    private static String videoCachePath;
    private static boolean debug;
    private static String logPath;

    /** The folder recorded videos are written to. */
    public static void setVideoCachePath(String path) {
        videoCachePath = path;
    }

    public static void initialize(boolean isDebug, String logFilePath) {
        debug = isDebug;
        logPath = logFilePath;
    }
}
