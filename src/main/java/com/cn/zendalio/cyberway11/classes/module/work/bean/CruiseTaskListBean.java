/*
 * Holds one patrol task row as eight private fields with getters only; none is assigned in this
 * class, so absent values read as null or 0.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

/**
 * One patrol task row (task list, audit list and the task picker).
 */
public class CruiseTaskListBean {
    private String taskId;
    private String taskName;
    private String communityName;
    private String startTime;
    private String endTime;
    /**
     * completedTime is separate from endTime, so a row can carry both values, and either may be
     * null.
     */
    private String completedTime;
    /**
     * taskType and status are int codes; unset values read as 0.
     */
    private int taskType;
    private int status;

    public String getTaskId() {
        return taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getCommunityName() {
        return communityName;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getCompletedTime() {
        return completedTime;
    }

    public int getTaskType() {
        return taskType;
    }

    public int getStatus() {
        return status;
    }
}
