/*
 * Carries one spot check task row: start and end dates as unparsed strings, the community name,
 * and statusLabel as an int code, all read-only through getters.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

/**
 * One inspection spot check task row.
 */
public class XJCheckBean {
    private String id;
    private String name;
    private String startDate;
    private String endDate;
    private String communityName;
    private int statusLabel;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getCommunityName() {
        return communityName;
    }

    public int getStatusLabel() {
        return statusLabel;
    }
}
