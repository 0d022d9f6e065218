/*
 * Holds the address and time of one clock-in as read-only, unparsed strings.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

/**
 * One clock-in record.
 */
public class SignInRecodeBean {
    private String address;
    private String time;

    public String getAddress() {
        return address;
    }

    public String getTime() {
        return time;
    }
}
