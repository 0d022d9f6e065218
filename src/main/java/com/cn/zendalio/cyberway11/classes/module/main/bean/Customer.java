package com.cn.zendalio.cyberway11.classes.module.main.bean;

import java.io.Serializable;

/**
 * The owner (customer) part of a house record; held by HouseInfoBean and OwnerMsgBean.
 */
public class Customer implements Serializable {
}
