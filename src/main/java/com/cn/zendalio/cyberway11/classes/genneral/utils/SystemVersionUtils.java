package com.cn.zendalio.cyberway11.classes.genneral.utils;

import android.content.Context;
import android.os.Build;

public class SystemVersionUtils {

    /**
     * Whether the in-app video recorder can be used: both the app's target SDK and the device are
     * at API 23 or above (the same rule the screens use to choose it over the system camera).
     */
    public static boolean checkSystemVersion(Context context) {
        return context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
