/*
 * Holds a patrol task with its list of Step places, with getters only. Only Step is Serializable,
 * so a single step can go into a Bundle but the task itself cannot.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A patrol task with its steps, as loaded by task code (500002) or by the task steps request
 * (1006). startDate is in epoch milliseconds.
 */
public class CruiseCodeBean {
    private String taskName;
    private String checkUser;
    private String completedTime;
    private String communityName;
    /**
     * This is a primitive long, so it holds 0 unless the response sets it.
     */
    private long startDate;
    /**
     * This reads as false until it is set.
     */
    private boolean received;
    /**
     * The steps keep the order the response gives, and the list is null if none are sent.
     */
    private ArrayList<Step> stepList;

    public String getTaskName() {
        return taskName;
    }

    public String getCheckUser() {
        return checkUser;
    }

    public String getCompletedTime() {
        return completedTime;
    }

    public String getCommunityName() {
        return communityName;
    }

    public long getStartDate() {
        return startDate;
    }

    public boolean isReceived() {
        return received;
    }

    public ArrayList<Step> getStepList() {
        return stepList;
    }

    /**
     * One patrol place of a task. A scanned step is passed to CruiseCheckTaskActivity in a Bundle.
     * stepStatus 0 = to check, 10 = checked.
     */
    public static class Step implements Serializable {
        private String stepId;
        private String stepName;
        private String placeName;
        private String itemName;
        private String itemCode;
        private String h5str;
        private int stepStatus;
        /**
         * inspectResult and problemCount are primitive ints, so both read 0 until they are set.
         */
        private int inspectResult;
        private int problemCount;
        /**
         * This reads as false until it is set.
         */
        private boolean arrived;

        public String getStepId() {
            return stepId;
        }

        public String getStepName() {
            return stepName;
        }

        public String getPlaceName() {
            return placeName;
        }

        public String getItemName() {
            return itemName;
        }

        public String getItemCode() {
            return itemCode;
        }

        public String getH5str() {
            return h5str;
        }

        public int getStepStatus() {
            return stepStatus;
        }

        public int getInspectResult() {
            return inspectResult;
        }

        public int getProblemCount() {
            return problemCount;
        }

        public boolean isArrived() {
            return arrived;
        }
    }
}
