package com.cn.zendalio.cyberway11.classes.genneral.utils;

import android.content.Context;
import android.os.Environment;

public class Utility {

    /**
     * The phone's camera folder (DCIM), under which the video recorder keeps its files.
     */
    public static String rootPath(Context context) {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath();
    }
}
