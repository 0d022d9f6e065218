/*
 * A plain key/value pair of public strings with no behavior.
 */
package com.cn.zendalio.cyberway11.classes.module.main.bean;

public class CommonBean {
    public String key;
    public String value;
}
