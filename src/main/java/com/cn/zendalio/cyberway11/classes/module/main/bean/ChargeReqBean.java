/*
 * Groups house, type, paging and start/end values as public strings, and implements Serializable
 * so an instance can be serialized whole.
 */
package com.cn.zendalio.cyberway11.classes.module.main.bean;

import java.io.Serializable;

public class ChargeReqBean implements Serializable {
    public String houseId;
    public String type;
    public String pageNo;
    public String pageSize;

    public String start;
    public String end;
    public String subType;

}
