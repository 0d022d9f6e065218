/*
 * Data holder for one spot-check (inspection) form: its number, dates, hour quota, community, the
 * assigned checker and the list of items to check. Values pass through getters and setters
 * unchanged. Unlike RunformDetailBean, neither this class nor its nested classes implement
 * Serializable, so an instance cannot be put into a Bundle with putSerializable as it stands.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

import java.util.ArrayList;

public class XJCheckItemListBean {

    /**
     * Primitive flag that defaults to false when the source data has no value for it.
     */
    private boolean received;

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    private String endDate;


    public String getWorkFormNo() {
        return workFormNo;
    }

    public void setWorkFormNo(String workFormNo) {
        this.workFormNo = workFormNo;
    }

    private String workFormNo;

    public boolean isReceived() {
        return received;
    }

    public void setReceived(boolean received) {
        this.received = received;
    }

    public String getSpotCheckformId() {
        return spotCheckformId;
    }

    public void setSpotCheckformId(String spotCheckformId) {
        this.spotCheckformId = spotCheckformId;
    }

    private String spotCheckformId;

    /**
     * Returns the stored list reference itself, and null until setItems is called.
     */
    public ArrayList<Item> getItems() {
        return items;
    }

    public void setItems(ArrayList<Item> items) {
        this.items = items;
    }

    private ArrayList<Item> items;

    public String getHourQuotas() {
        return hourQuotas;
    }

    public void setHourQuotas(String hourQuotas) {
        this.hourQuotas = hourQuotas;
    }

    /**
     * Kept as a string, so any arithmetic on the quota needs parsing by the caller.
     */
    private String hourQuotas;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    private String name;

    public String getSpotCheckStartDate() {
        return spotCheckStartDate;
    }

    public void setSpotCheckStartDate(String spotCheckStartDate) {
        this.spotCheckStartDate = spotCheckStartDate;
    }

    private String spotCheckStartDate;
    private String communityName;
    private String communityId;

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public SpotChecker getSpotChecker() {
        return spotChecker;
    }

    public void setSpotChecker(SpotChecker spotChecker) {
        this.spotChecker = spotChecker;
    }

    /**
     * Null until set, so callers must check it before reading the checker's id or name.
     */
    private SpotChecker spotChecker;

    /**
     * Non-static inner class: every SpotChecker carries a reference to its enclosing form and can
     * only be constructed through an instance of it.
     */
    public class SpotChecker {
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        private String name;


    }

    /**
     * Non-static inner class describing one line of the form; like SpotChecker, each instance is
     * tied to an enclosing XJCheckItemListBean.
     */
    public class Item {
        /**
         * A string, not a boolean, so a caller tests it by comparing text values.
         */
        private String isSign;
        private String itemName;
        private String itemInstallPosition;
        /**
         * Primitive int that defaults to 0 when not set, so an unset item cannot be told apart
         * from one whose status is 0.
         */
        private int status;

        public String getIsSign() {
            return isSign;
        }

        public void setIsSign(String isSign) {
            this.isSign = isSign;
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public String getItemInstallPosition() {
            return itemInstallPosition;
        }

        public void setItemInstallPosition(String itemInstallPosition) {
            this.itemInstallPosition = itemInstallPosition;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getSpotCheckFormItemId() {
            return spotCheckFormItemId;
        }

        public void setSpotCheckFormItemId(String spotCheckFormItemId) {
            this.spotCheckFormItemId = spotCheckFormItemId;
        }

        private String spotCheckFormItemId;
    }
}
