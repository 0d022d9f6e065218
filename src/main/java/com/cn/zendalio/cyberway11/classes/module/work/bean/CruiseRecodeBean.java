package com.cn.zendalio.cyberway11.classes.module.work.bean;

/**
 * One checked patrol step in the patrol record list.
 */
public class CruiseRecodeBean {
    private String stepId;
    private String stepName;
    private String completedTime;

    public String getStepId() {
        return stepId;
    }

    public String getStepName() {
        return stepName;
    }

    public String getCompletedTime() {
        return completedTime;
    }
}
