/*
 * One progress step: handler, oper, phone, createDate, id and hasAttachment, all strings.
 */
package com.cn.zendalio.cyberway11.classes.module.main.bean;

public class RepairProgressBean {
    public String handler;
    public String oper;
    public String phone;
    public String createDate;
    public String id;
    public String hasAttachment;
}
