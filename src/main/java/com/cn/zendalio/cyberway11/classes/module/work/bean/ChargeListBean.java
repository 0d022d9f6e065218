package com.cn.zendalio.cyberway11.classes.module.work.bean;

/**
 * One unpaid fee row; the charge list presenter reads the fields directly.
 */
public class ChargeListBean {
    public String id;
    public String feeItemName;
    public String amountOwed;
    public String accountingDate;
    public String userName;
    public String houseName;
}
