package com.cn.zendalio.cyberway11.classes.module.main.bean;

/**
 * A fee item offered as a report filter.
 */
public class FeeIInfo {

    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
