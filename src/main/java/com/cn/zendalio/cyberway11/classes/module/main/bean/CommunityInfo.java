/*
 * Id and name pair that code can set as well as read.
 */
package com.cn.zendalio.cyberway11.classes.module.main.bean;

/**
 * A community offered as a report filter.
 */
public class CommunityInfo {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
