/*
 * One complaint record: its time, text and status, all public strings.
 */
package com.cn.zendalio.cyberway11.classes.module.main.bean;

public class CounselingRecordBean {
    public String complaintTime;
    public String contentText;
    public String status;
}
