/*
 * Holds the detail of one repair form: text fields for its header, two nested User holders for the
 * executor and the spot checker, and a list of Item rows. Every field is reached only through a
 * getter, and the dates and the hour quota stay strings.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

import java.util.ArrayList;

/**
 * A repair form: its task, times, people and items.
 */
public class RepairTaskDetailBean {
    private String name;
    private String communityName;
    private String workFormNo;
    private boolean received;
    private String startDate;
    private String completeTime;
    private String actuallyEndDate;
    private String hourQuotas;
    /**
     * Either user is null when not set, so check for null before calling getName on it.
     */
    private User execUser;
    private User spotChecker;
    private ArrayList<Item> items;

    public String getName() {
        return name;
    }

    public String getCommunityName() {
        return communityName;
    }

    public String getWorkFormNo() {
        return workFormNo;
    }

    public boolean isReceived() {
        return received;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public String getActuallyEndDate() {
        return actuallyEndDate;
    }

    public String getHourQuotas() {
        return hourQuotas;
    }

    public User getExecUser() {
        return execUser;
    }

    public User getSpotChecker() {
        return spotChecker;
    }

    /**
     * The list is returned as it is, not copied, and is null when not set.
     */
    public ArrayList<Item> getItems() {
        return items;
    }

    /**
     * One repair item; isSign is "1" once signed in.
     */
    public static class Item {
        private String repairFormItemId;
        private String itemName;
        private int status;
        private int spotCheckStatus;
        /**
         * isSign is a String, so compare it with "1".equals(...) rather than by reference or as a
         * number.
         */
        private String isSign;

        public String getRepairFormItemId() {
            return repairFormItemId;
        }

        public String getItemName() {
            return itemName;
        }

        public int getStatus() {
            return status;
        }

        public int getSpotCheckStatus() {
            return spotCheckStatus;
        }

        public String getIsSign() {
            return isSign;
        }
    }

    public static class User {
        private String name;

        public String getName() {
            return name;
        }
    }
}
