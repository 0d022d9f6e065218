/*
 * Holds one inspection work form: header text fields, the inspector as a nested User, and the
 * form's Item rows. All values are read-only through getters, and the dates and the hour quota are
 * kept as strings.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

import java.util.ArrayList;

/**
 * An inspection work form with its items.
 */
public class XjDetail {
    private String id;
    private String name;
    private String communityName;
    private String workFormNo;
    /**
     * received is a primitive boolean, so it reads false when it was never set.
     */
    private boolean received;
    private String inspectionStartDate;
    private String completeTime;
    private String hourQuotas;
    /**
     * inspectionUser is null when not set, so getInspectionUser().getName() needs a null check
     * first.
     */
    private User inspectionUser;
    private ArrayList<Item> items;

    public String getId() {
        return id;
    }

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

    public String getInspectionStartDate() {
        return inspectionStartDate;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public String getHourQuotas() {
        return hourQuotas;
    }

    public User getInspectionUser() {
        return inspectionUser;
    }

    /**
     * Returns the list itself, null when not set; changes made to it change this form.
     */
    public ArrayList<Item> getItems() {
        return items;
    }

    /**
     * The inspector named on the form.
     */
    public static class User {
        private String name;

        public String getName() {
            return name;
        }
    }

    /**
     * One inspection item; isSign is "1" once signed in.
     */
    public static class Item {
        private String id;
        private String itemName;
        private int status;
        /**
         * isSign is a String here, while XjFormItem keeps the same flag as an int.
         */
        private String isSign;

        public String getId() {
            return id;
        }

        public String getItemName() {
            return itemName;
        }

        public int getStatus() {
            return status;
        }

        public String getIsSign() {
            return isSign;
        }
    }
}
