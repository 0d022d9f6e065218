/*
 * Read-only approval record; every value stays text as received, and its lines are filled into
 * array.
 */
package com.cn.zendalio.cyberway11.classes.module.main.bean;

import java.util.List;

/**
 * A purchase demand, apply or pick record waiting for approval, with its material lines (array).
 */
public class DemandApprovaBean {

    private String id;
    private String orderNO;
    private String orderTitle;
    private String proposer;
    private String applyTime;
    /**
     * applyTime and createdDate are both text, not parsed dates.
     */
    private String createdDate;
    /**
     * status, approveState and auditStatus are held side by side as separate strings; nothing here
     * ties them together.
     */
    private String status;
    private String approveState;
    private String auditStatus;
    private String remarks;
    /**
     * array stays null unless the data fills it, so callers check before iterating.
     */
    private List<ApplyBean> array;

    public String getId() {
        return id;
    }

    public String getOrderNO() {
        return orderNO;
    }

    public String getOrderTitle() {
        return orderTitle;
    }

    public String getProposer() {
        return proposer;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getStatus() {
        return status;
    }

    public String getApproveState() {
        return approveState;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public String getRemarks() {
        return remarks;
    }

    public List<ApplyBean> getArray() {
        return array;
    }
}
