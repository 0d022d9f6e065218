/*
 * Plain holder for three public strings: platform, app type and app version.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.model;

public class CallInfoBean {
    public String platform;
    public String appType;
    public String appVersion;
}
