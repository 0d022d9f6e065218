/*
 * Holds one editable patrol check draft. Screens fill it through the setters, LitePal saves it
 * through DataSupport, and it is also passed between screens as Serializable. The fields for a
 * reported problem and for a step check live side by side, and type tells which set applies.
 * Nothing resets the fields: whatever was set last is what gets saved and uploaded.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

import java.io.Serializable;
import java.util.ArrayList;
import org.litepal.crud.DataSupport;

/**
 * A patrol check draft kept in the local LitePal table until it is uploaded. Rows are keyed by
 * checkId plus userId. It is also passed between screens in a Bundle and sent to the server as
 * JSON by the offline upload. type 0 is a reported problem (FaqiCheckActivity), 1 a patrol step
 * check (CruiseCheckTaskActivity); files are local picture paths.
 */
public class CruiseCheckTask extends DataSupport implements Serializable {
    private String userId;
    /**
     * A draft is found by both values, so two users who check the same step on one device keep
     * separate drafts.
     */
    private String checkId;
    private int type;
    private int uploadType;
    /**
     * checkResult and questionType are primitive ints, so they hold 0 until they are set.
     */
    private int checkResult;
    private int questionType;
    private String questionDescription;
    private String reporterName;
    private String reporterPhone;
    private String taskName;
    private String stepId;
    private String itemId;
    private String itemName;
    private String itemCode;
    private String h5str;
    private String departmentName;
    private String communityId;
    private String place;
    private String address;
    /**
     * The check time is kept as a string and is never parsed here.
     */
    private String checkTime;
    private String attachmentName;
    /**
     * Holds paths to local picture files, not the uploaded files themselves.
     */
    private ArrayList<String> files;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCheckId() {
        return checkId;
    }

    public void setCheckId(String checkId) {
        this.checkId = checkId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUploadType(int uploadType) {
        this.uploadType = uploadType;
    }

    public int getCheckResult() {
        return checkResult;
    }

    public void setCheckResult(int checkResult) {
        this.checkResult = checkResult;
    }

    public int getQuestionType() {
        return questionType;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public String getQuestionDescription() {
        return questionDescription;
    }

    public void setQuestionDescription(String questionDescription) {
        this.questionDescription = questionDescription;
    }

    public void setReporterName(String reporterName) {
        this.reporterName = reporterName;
    }

    public void setReporterPhone(String reporterPhone) {
        this.reporterPhone = reporterPhone;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getStepId() {
        return stepId;
    }

    public void setStepId(String stepId) {
        this.stepId = stepId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getH5str() {
        return h5str;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }

    public String getAttachmentName() {
        return attachmentName;
    }

    public void setAttachmentName(String attachmentName) {
        this.attachmentName = attachmentName;
    }

    public ArrayList<String> getFiles() {
        return files;
    }

    /**
     * Only the reference is stored, so if the caller changes the list later, the change also shows
     * in the draft.
     */
    public void setFiles(ArrayList<String> files) {
        this.files = files;
    }
}
