package com.cn.zendalio.cyberway11.classes.genneral.utils;

import android.content.Context;

public class Untilty {

    /**
     * The app's own files folder, ending in "/" (file names are appended to it).
     */
    public static String getRootPath(Context context) {
        return context.getFilesDir().getPath() + "/";
    }
}
