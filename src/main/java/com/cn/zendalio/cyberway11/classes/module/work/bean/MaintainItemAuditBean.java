package com.cn.zendalio.cyberway11.classes.module.work.bean;

import java.io.Serializable;

/**
 * One maintenance item waiting for audit. It is passed to the item audit screen in a Bundle.
 */
public class MaintainItemAuditBean implements Serializable {
    private String id;
    private String formId;
    private String formNo;
    private String maintainItemName;
    private int status;

    public String getId() {
        return id;
    }

    public String getFormId() {
        return formId;
    }

    public String getFormNo() {
        return formNo;
    }

    public String getMaintainItemName() {
        return maintainItemName;
    }

    public int getStatus() {
        return status;
    }
}
