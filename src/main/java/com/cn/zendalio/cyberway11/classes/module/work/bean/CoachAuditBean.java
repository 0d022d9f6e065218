/*
 * Wraps one page of coach appointment rows under payList. Each row is a CoachRecordList that has
 * getters only.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

import java.util.ArrayList;

/**
 * A page of coach appointment records (/clubApp/coachAuditList); the rows are in payList.
 */
public class CoachAuditBean {
    /**
     * Nothing here sets it, so it stays null until a response fills it.
     */
    private ArrayList<CoachRecordList> payList;

    public ArrayList<CoachRecordList> getPayList() {
        return payList;
    }

    /**
     * One appointment; status and bespeakStatus are numeric codes that decide the row buttons.
     */
    public static class CoachRecordList {
        private String id;
        private String bespeakId;
        private String memberName;
        private String memberPhone;
        private String talkId;
        private String picUrl;
        private String productName;
        private String productEndDate;
        private String bespeakDate;
        /**
         * The booked day and the booked slot are kept as two separate strings.
         */
        private String bespeakTime;
        private String realStartDate;
        private String realEndDate;
        /**
         * realHours is stored as it arrives and is not worked out from realStartDate and
         * realEndDate here.
         */
        private String realHours;
        private String cause;
        /**
         * Both codes are primitive ints, so a code that is never set reads as 0, the same as a
         * real 0.
         */
        private int status;
        private int bespeakStatus;
        /**
         * This is a primitive, so it reads as false until it is set.
         */
        private boolean studentConfirm;

        public String getId() {
            return id;
        }

        public String getBespeakId() {
            return bespeakId;
        }

        public String getMemberName() {
            return memberName;
        }

        public String getMemberPhone() {
            return memberPhone;
        }

        public String getTalkId() {
            return talkId;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getProductName() {
            return productName;
        }

        public String getProductEndDate() {
            return productEndDate;
        }

        public String getBespeakDate() {
            return bespeakDate;
        }

        public String getBespeakTime() {
            return bespeakTime;
        }

        public String getRealStartDate() {
            return realStartDate;
        }

        public String getRealEndDate() {
            return realEndDate;
        }

        public String getRealHours() {
            return realHours;
        }

        public String getCause() {
            return cause;
        }

        public int getStatus() {
            return status;
        }

        public int getBespeakStatus() {
            return bespeakStatus;
        }

        public boolean isStudentConfirm() {
            return studentConfirm;
        }
    }
}
