/*
 * Plain stand-in for smallvideorecord2 (com.mabeijianxi.smallvideorecord2.DeviceUtils): the
 * camera/FFmpeg recorder's device checks.
 */
package com.mabeijianxi.smallvideorecord2;

import android.os.Build;

import java.util.Locale;

public class DeviceUtils {

    /** Whether this is a ZTE device (they keep the SD card under another path). */
    public static boolean isZte() {
        return Build.DEVICE.toLowerCase(Locale.ROOT).contains("zte");
    }
}
