package com.cn.zendalio.cyberway11.classes.module.work.bean;

/**
 * One meter row; type and subType are codes compared as strings.
 */
public class MemberShowBean {
    private String id;
    private String name;
    private String code;
    private String type;
    private String subType;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getType() {
        return type;
    }

    public String getSubType() {
        return subType;
    }
}
