/*
 * Holds an id, two strings and a Customer object, and implements Serializable so the whole object
 * can be serialized.
 */
package com.cn.zendalio.cyberway11.classes.module.main.bean;

import java.io.Serializable;

public class OwnerMsgBean implements Serializable {
    public String id;
    public String avatarSrc;//头像
    public String houseFullPath;//房屋地址
    public Customer customer;//业主

}
