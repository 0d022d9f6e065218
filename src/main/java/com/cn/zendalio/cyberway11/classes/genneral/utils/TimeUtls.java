/*
 * Gives the current time as text with milliseconds.
 */
package com.cn.zendalio.cyberway11.classes.genneral.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtls {

    /**
     * The time now as "yyyy-MM-dd HH:mm:ss.SSS".
     */
    public static String formatDate() {
        // A new formatter is made on each call, so no SimpleDateFormat instance is shared between
        // threads.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA).format(new Date());
    }
}
