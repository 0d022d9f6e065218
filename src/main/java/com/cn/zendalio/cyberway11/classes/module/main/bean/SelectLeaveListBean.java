/*
 * Holds a leave request as public fields: applicant, reason, a duration split into timeNum and
 * timeUnit, a date range and an int status. It implements Serializable so it can be serialized
 * whole.
 */
package com.cn.zendalio.cyberway11.classes.module.main.bean;

import java.io.Serializable;

/**
 * 类目：员工请假列表的实体类
 */
public class SelectLeaveListBean implements Serializable{

    public String id;
    public String type;
    public String applicantName;
    public String applicanDept;
    public String reason;
    /**
     * timeNum is text and has meaning only together with timeUnit; nothing here converts between
     * the two.
     */
    public String timeNum;
    public String timeUnit;
    public String startDate;
    public String endDate;
    public String description;
    public int status;



}
