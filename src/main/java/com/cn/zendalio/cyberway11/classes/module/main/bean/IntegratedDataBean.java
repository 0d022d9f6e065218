/*
 * One labelled reading: a tag name, its unit and its value, all kept as strings.
 */
package com.cn.zendalio.cyberway11.classes.module.main.bean;

public class IntegratedDataBean {
    public String tagName;
    public String unit;
    public String tagVal;
}
