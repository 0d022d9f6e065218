/*
 * One labelled count: a tag name with an int value that defaults to 0.
 */
package com.cn.zendalio.cyberway11.classes.module.main.bean;

public class TodayNew {
    public String tagName;
    public int tagVal;
}
