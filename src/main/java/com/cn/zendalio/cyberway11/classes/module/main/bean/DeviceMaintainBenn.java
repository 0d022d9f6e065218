/*
 * Read-only maintenance row whose values stay text as received; with no setters they only come
 * from field-level filling.
 */
package com.cn.zendalio.cyberway11.classes.module.main.bean;

/**
 * A device maintenance task row.
 */
public class DeviceMaintainBenn {

    private String id;
    private String name;
    private String type;
    private String communityName;
    /**
     * endDate is text, not a parsed date.
     */
    private String endDate;
    private String statusLabel;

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

    public String getStatusLabel() {
        return statusLabel;
    }
}
