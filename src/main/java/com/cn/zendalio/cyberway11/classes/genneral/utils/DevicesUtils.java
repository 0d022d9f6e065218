package com.cn.zendalio.cyberway11.classes.genneral.utils;

import android.os.Build;

public class DevicesUtils {

    /**
     * Whether the device is a Huawei or Honor phone (the ones that get Huawei push).
     */
    public static boolean isHWUI() {
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER) || "HONOR".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
