/*
 * Carries one equipment run task row with read-only getters. statusLabel is an int code and
 * currentStatus a separate boolean flag, while the completion time stays a string for the caller
 * to format.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

/**
 * One equipment run task row.
 */
public class RunTaskBean {
    private String id;
    private String name;
    private String type;
    private String complateTime;
    private int statusLabel;
    private boolean currentStatus;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getComplateTime() {
        return complateTime;
    }

    public int getStatusLabel() {
        return statusLabel;
    }

    public boolean isCurrentStatus() {
        return currentStatus;
    }
}
