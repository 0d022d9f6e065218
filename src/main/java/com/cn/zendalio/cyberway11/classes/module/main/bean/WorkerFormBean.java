/*
 * Holds the summary of one work order: id, number, item, address, type, status values, urgency,
 * content, report time, a co-worker flag and image paths. It is a plain mutable record whose
 * private fields are reached only through getters and setters that assign without checks, and the
 * image getter returns the stored list itself. ImageAttachment is a non-static inner class holding
 * just a file path.
 */
package com.cn.zendalio.cyberway11.classes.module.main.bean;

import java.util.List;

@SuppressWarnings("All")
public class WorkerFormBean {

    private String id;
    private String maintainItem;
    private String address;
    private String formType;
    private String formNo;
    private String statusString;
    private int status;
    private int sourceStatus;
    private String emergencyLevel; //紧急程度
    private String contentText;
    private String reportTime;//故障日期
    private boolean isAddWorker;  //是否是添加同事
    /**
     * Typed as List rather than the ArrayList used in WordOrderDetail, so any List implementation
     * may be set.
     */
    private List<ImageAttachment> imageAttachment;

    /**
     * The explicit false equals Java's boolean default, so every new instance starts not ignored
     * and only setIgnore changes it.
     */
    private boolean isIgnore = false;

    public boolean isIgnore() {
        return isIgnore;
    }

    /**
     * Assigns without this. because the parameter ignore does not shadow the field isIgnore.
     */
    public void setIgnore(boolean ignore) {
        isIgnore = ignore;
    }

    public List<ImageAttachment> getImageAttachment() {
        return imageAttachment;
    }

    public void setImageAttachment(List<ImageAttachment> imageAttachment) {
        this.imageAttachment = imageAttachment;
    }

    public String getEmergencyLevel() {
        return emergencyLevel;
    }

    public void setEmergencyLevel(String emergencyLevel) {
        this.emergencyLevel = emergencyLevel;
    }

    public String getReportTime() {
        return reportTime;
    }

    public void setReportTime(String reportTime) {
        this.reportTime = reportTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMaintainItem() {
        return maintainItem;
    }

    public void setMaintainItem(String maintainItem) {
        this.maintainItem = maintainItem;
    }

    public String getFormType() {
        return formType;
    }

    public void setFormType(String formType) {
        this.formType = formType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getFormNo() {
        return formNo;
    }

    public void setFormNo(String formNo) {
        this.formNo = formNo;
    }


    public String getStatusString() {
        return statusString;
    }

    public void setStatusString(String statusString) {
        this.statusString = statusString;
    }

    public int getSourceStatus() {
        return sourceStatus;
    }

    public void setSourceStatus(int sourceStatus) {
        this.sourceStatus = sourceStatus;
    }

    public boolean isAddWorker() {
        return isAddWorker;
    }

    public void setAddWorker(boolean addWorker) {
        isAddWorker = addWorker;
    }

    public String getContentText() {
        return contentText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    /**
     * Non-static, so an instance built in code needs an enclosing bean, as in bean.new
     * ImageAttachment(); its one public field has no accessors.
     */
    public class ImageAttachment {
        public String filePath;
    }
}
