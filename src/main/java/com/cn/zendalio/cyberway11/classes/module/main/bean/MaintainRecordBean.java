/*
 * One maintenance record: item, content text, status and report time, all public strings.
 */
package com.cn.zendalio.cyberway11.classes.module.main.bean;

public class MaintainRecordBean {
    public String item;
    public String contentText;
    public String status;
    public String reportTime;

}
