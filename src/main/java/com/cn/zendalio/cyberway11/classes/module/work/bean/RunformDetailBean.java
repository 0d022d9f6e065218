/*
 * Plain serializable data holder for one run work order's detail: a header of order number, lead
 * user, dates, content and situation, plus a list of per-equipment results held in the nested
 * RunEquipmentResult class. Its getters and setters only store and return the fields, with no
 * checks or conversion. RunTaskContentFragement reads an instance back from its arguments Bundle
 * under the key "runformDetailBean" and passes it to its presenter, which is why the class
 * implements Serializable.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Every field starts as null (or false for runStatus) until a setter or a deserializer fills it,
 * so readers must handle missing values.
 */
public class RunformDetailBean implements Serializable {
    public boolean isRunStatus() {
        return runStatus;
    }

    public void setRunStatus(boolean runStatus) {
        this.runStatus = runStatus;
    }

    /**
     * Primitive flag, so an instance that was never set reports false rather than an unknown
     * state.
     */
    private boolean runStatus;

    public String getRunStartDate() {
        return runStartDate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRunStartDate(String runStartDate) {

        this.runStartDate = runStartDate;
    }

    /**
     * Dates and times here are kept as raw strings; no parsing or format check happens in this
     * class.
     */
    private String runStartDate;
    private String id;
    private String workFormNo;
    private String leadUser;
    private String completeTime;
    private String runSituation;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by a caller show up in this
     * bean.
     */
    public ArrayList<RunEquipmentResult> getRunEquipmentResults() {
        return runEquipmentResults;
    }

    public void setRunEquipmentResults(ArrayList<RunEquipmentResult> runEquipmentResults) {
        this.runEquipmentResults = runEquipmentResults;
    }

    public String getRunContent() {
        return runContent;
    }

    public void setRunContent(String runContent) {
        this.runContent = runContent;
    }

    public String getWorkFormNo() {
        return workFormNo;
    }

    public void setWorkFormNo(String workFormNo) {
        this.workFormNo = workFormNo;
    }

    public String getLeadUser() {
        return leadUser;
    }

    public void setLeadUser(String leadUser) {
        this.leadUser = leadUser;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
    }

    public String getRunSituation() {
        return runSituation;
    }

    public void setRunSituation(String runSituation) {
        this.runSituation = runSituation;
    }

    private String name;
    private String runContent;
    /**
     * Null until set; an empty list and a missing list are different states to any code that
     * iterates it.
     */
    private ArrayList<RunEquipmentResult> runEquipmentResults;

    /**
     * Non-static inner class, so each instance holds a hidden reference to its enclosing
     * RunformDetailBean and can only be created through one. Serializing an instance therefore
     * also writes that outer bean, which works because the outer class is Serializable too.
     */
    public class RunEquipmentResult implements Serializable {
        private String equipmentCode;

        public String getEquipmentName() {
            return equipmentName;
        }

        public void setEquipmentName(String equipmentName) {
            this.equipmentName = equipmentName;
        }

        private String equipmentName;
        private String equipmentId;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        private String id;
        private String result;
        private String equipmentH5;

        public String getEquipmentH5() {
            return equipmentH5;
        }

        public void setEquipmentH5(String equipmentH5) {
            this.equipmentH5 = equipmentH5;
        }

        public String getEquipmentCode() {
            return equipmentCode;
        }

        public void setEquipmentCode(String equipmentCode) {
            this.equipmentCode = equipmentCode;
        }

        public String getEquipmentId() {
            return equipmentId;
        }

        public void setEquipmentId(String equipmentId) {
            this.equipmentId = equipmentId;
        }

        public String getInstallPositionName() {
            return installPositionName;
        }

        public void setInstallPositionName(String installPositionName) {
            this.installPositionName = installPositionName;
        }

        public String getPrincipalName() {
            return principalName;
        }

        public void setPrincipalName(String principalName) {
            this.principalName = principalName;
        }

        private String installPositionName;
        private String principalName;
        /**
         * Like the other fields here, stored as given, with no check that it holds a well-formed
         * address.
         */
        private String equipmentUrl;

        public String getEquipmentUrl() {
            return equipmentUrl;
        }

        public void setEquipmentUrl(String equipmentUrl) {
            this.equipmentUrl = equipmentUrl;
        }

        public String getPrincipalTel() {
            return principalTel;
        }

        public void setPrincipalTel(String principalTel) {
            this.principalTel = principalTel;
        }

        private String principalTel;
    }

}
