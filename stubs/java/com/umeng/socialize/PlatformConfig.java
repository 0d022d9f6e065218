/*
 * Plain stand-in for the Umeng share SDK (com.umeng.socialize.PlatformConfig): keeps the WeChat
 * and QQ keys the app configures; nothing is shared without the share servers.
 */
package com.umeng.socialize;

public class PlatformConfig {

    private static String weixinId;
    private static String weixinSecret;
    private static String qqZoneId;
    private static String qqZoneKey;

    public static void setWeixin(String id, String secret) {
        weixinId = id;
        weixinSecret = secret;
    }

    public static void setQQZone(String id, String key) {
        qqZoneId = id;
        qqZoneKey = key;
    }
}
