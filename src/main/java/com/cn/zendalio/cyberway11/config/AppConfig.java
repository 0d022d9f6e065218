/*
 * Holds app-wide settings on top of AppBaseConfig: a fixed edition flag, a server URL that can be
 * reassigned at runtime, key names for head images and the user name, and logging and cache
 * settings. isSaas is a compile-time constant, so classes that read it must be recompiled after it
 * changes.
 */
package com.cn.zendalio.cyberway11.config;

import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;

public class AppConfig extends AppBaseConfig {
    /**
     * 是否 saas 版本
     */
    public static final boolean isSaas = true;

    /**
     * 正式环境
     */
    public static String baseURL = "https://server.example";
    public static String VIDEO_URL = "";
    public static final String CHAT_HEAD_IMG = "chatUserHeadImg";
    public static final String USER_HEAD_IMG = "userHeadImg";
    public static final String USER_NAME = "userName";
    /**
     * These two are instance fields, unlike the statics above, so each AppConfig object carries
     * its own logging and cache setting.
     */
    public boolean isLog = true;
    public AppCacheMode appCacheMode = AppCacheMode.APP_CONFIG_NETWORK;
}
