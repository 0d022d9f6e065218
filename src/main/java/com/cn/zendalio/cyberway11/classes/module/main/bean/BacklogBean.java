/*
 * Read-only backlog row; with no setters, its values only come from field-level filling.
 */
package com.cn.zendalio.cyberway11.classes.module.main.bean;

/**
 * A task waiting for the user (backlog row).
 */
public class BacklogBean {

    private String taskName;
    /**
     * startTime stays text, not a parsed date.
     */
    private String startTime;
    private String emergencyLevel;
    private String businessType;
    private String objectType;
    /**
     * Each field is null when the data lacks it.
     */
    private String objectId;

    public String getTaskName() {
        return taskName;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEmergencyLevel() {
        return emergencyLevel;
    }

    public String getBusinessType() {
        return businessType;
    }

    public String getObjectType() {
        return objectType;
    }

    public String getObjectId() {
        return objectId;
    }
}
