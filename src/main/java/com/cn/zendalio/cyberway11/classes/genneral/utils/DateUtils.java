package com.cn.zendalio.cyberway11.classes.genneral.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts of the lists and filters.
 */
public class DateUtils {

    /**
     * Today in the given pattern, e.g. "yyyy-MM-dd" or "yyyy-MM".
     */
    public static String getDateFormat(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /**
     * A "yyyy-MM-dd" date (as the date pickers write it) in epoch milliseconds; 0 when it does
     * not parse.
     */
    public static long getCurrentDateMillons(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Epoch milliseconds as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getCurrentDateDetailHHmmss(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    /**
     * A time sent as epoch milliseconds, shown as "yyyy-MM-dd HH:mm"; a text that is not a
     * number is already a date text and is shown as it is.
     */
    public static String getCurrentDate(String millis) {
        if (millis == null || !millis.trim().matches("\\d+")) {
            return millis == null ? "" : millis;
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(Long.parseLong(millis.trim())));
    }

    /**
     * How long ago a "yyyy-MM-dd HH:mm:ss" time was: "刚刚" under a minute, "N分钟前" under an
     * hour, "N小时前" under a day, "N天前" under 30 days, else the date "yyyy-MM-dd". A text
     * that does not parse is shown as it is.
     */
    public static String getHowLongTime(String time) {
        if (StringUtil.isEmpty(time)) {
            return "";
        }
        Date date;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
        } catch (ParseException e) {
            return time;
        }
        long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
        if (minutes < 1) {
            return "刚刚";
        }
        if (minutes < 60) {
            return minutes + "分钟前";
        }
        if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        }
        if (minutes < 30 * 24 * 60) {
            return minutes / (24 * 60) + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }
}
