package com.cn.zendalio.cyberway11.classes.genneral.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns the entity-escaped HTML the server stores back into HTML: &amp;amp; &amp;lt; &amp;gt;
 * &amp;quot; &amp;apos; &amp;nbsp; and numeric entities (&amp;#39; &amp;#x27;). One pass, so
 * "&amp;amp;lt;" becomes "&amp;lt;"; unknown names stay as they are.
 */
public class HTMLDecoder {

    private static final Pattern ENTITY = Pattern.compile("&(#[xX][0-9a-fA-F]+|#\\d+|[a-zA-Z]+);");

    public static String decode(String text) {
        if (text == null) {
            return null;
        }
        Matcher matcher = ENTITY.matcher(text);
        StringBuffer out = new StringBuffer();
        while (matcher.find()) {
            String replacement = character(matcher.group(1));
            matcher.appendReplacement(out, Matcher.quoteReplacement(replacement != null ? replacement : matcher.group()));
        }
        matcher.appendTail(out);
        return out.toString();
    }

    private static String character(String name) {
        if (name.startsWith("#")) {
            boolean hex = name.startsWith("#x") || name.startsWith("#X");
            try {
                int code = Integer.parseInt(name.substring(hex ? 2 : 1), hex ? 16 : 10);
                return new String(Character.toChars(code));
            } catch (IllegalArgumentException e) {
                // not a valid character number: left as it is
                return null;
            }
        }
        switch (name) {
            case "amp":
                return "&";
            case "lt":
                return "<";
            case "gt":
                return ">";
            case "quot":
                return "\"";
            case "apos":
                return "'";
            case "nbsp":
                return "\u00a0";
            default:
                return null;
        }
    }
}
