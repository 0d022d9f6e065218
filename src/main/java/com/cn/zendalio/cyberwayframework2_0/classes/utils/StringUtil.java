/*
 * Shares one instance whose isEmpty treats null, empty and whitespace-only text alike, so "  "
 * counts as empty.
 */
package com.cn.zendalio.cyberwayframework2_0.classes.utils;

public class StringUtil {
    private static final StringUtil instance = new StringUtil();

    public static StringUtil getInstance() {
        return instance;
    }

    public boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }
}
