/*
 * Read-only record of one patrol problem row: seven private fields exposed only through getters.
 * There is no constructor or setter, so nothing in this class assigns them.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

/**
 * One row of the patrol problem list.
 */
public class CruiseProblemBean {
    private String problemId;
    private String taskStepName;
    private String submitTime;
    private String communityName;
    private String placeName;
    private String type;
    /**
     * status is a primitive int, so an absent value reads as 0 and cannot be told apart from an
     * explicit 0.
     */
    private int status;

    public String getProblemId() {
        return problemId;
    }

    public String getTaskStepName() {
        return taskStepName;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public String getCommunityName() {
        return communityName;
    }

    public String getPlaceName() {
        return placeName;
    }

    public String getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }
}
