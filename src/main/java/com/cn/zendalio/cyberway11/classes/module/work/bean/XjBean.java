/*
 * Carries one inspection task row with read-only getters. statusLabel is an int code, and the type
 * and completion time stay strings for the caller to show or format.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

/**
 * One inspection task row.
 */
public class XjBean {
    private String id;
    private String name;
    private String type;
    private String communityName;
    private String complateTime;
    private int statusLabel;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getCommunityName() {
        return communityName;
    }

    public String getComplateTime() {
        return complateTime;
    }

    public int getStatusLabel() {
        return statusLabel;
    }
}
