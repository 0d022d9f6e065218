/*
 * Small text checks: whether text is blank, and whether it has the mainland mobile number format.
 */
package com.cn.zendalio.cyberway11.classes.genneral.utils;

import java.util.regex.Pattern;

public class StringUtil {
    /**
     * A mainland mobile number: 11 digits starting with 13 to 19.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isEmpty(String text) {
        // Whitespace-only text counts as empty, e.g. "  ".
        return text == null || text.trim().length() == 0;
    }

    public static boolean checkMobileNumber(String number) {
        // Matches() needs the whole string to fit, so "13812345678 " with a trailing space fails.
        return number != null && MOBILE.matcher(number).matches();
    }

    public static boolean isPhoneNumberValid(String number) {
        return checkMobileNumber(number);
    }
}
