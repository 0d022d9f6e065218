/*
 * Carries a single public id string, null until assigned.
 */
package com.cn.zendalio.cyberway11.classes.module.main.bean;

@SuppressWarnings("unused")
public class WorkOrderBean {

    public String id;

}
