/*
 * Read-only row for one maintenance spot check task. It holds id, name, start and end dates and
 * community name, each a String behind a getter with no setter, so absent values read as null.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

/**
 * One maintenance spot check task row.
 */
public class DeviceMaintainCheckBean {
    private String id;
    private String name;
    private String startDate;
    private String endDate;
    private String communityName;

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
}
