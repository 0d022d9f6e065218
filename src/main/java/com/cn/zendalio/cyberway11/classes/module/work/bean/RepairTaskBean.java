/*
 * Carries the summary fields of one repair task. All of them, endDate included, are plain strings,
 * so any date parsing or formatting is up to the caller, and there are no setters.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

/**
 * One repair task row.
 */
public class RepairTaskBean {
    private String id;
    private String name;
    private String type;
    private String communityName;
    private String endDate;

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

    public String getEndDate() {
        return endDate;
    }
}
