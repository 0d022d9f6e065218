/*
 * One record with id, code, start and end time, content and status, all as public strings.
 */
package com.cn.zendalio.cyberway11.classes.module.main.bean;

public class NotUsedBean {
    public String id;
    public String code;
    public String startTime;
    public String endTime;
    public String content;
    public String status;
}
