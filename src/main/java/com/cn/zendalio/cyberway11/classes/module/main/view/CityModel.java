package com.cn.zendalio.cyberway11.classes.module.main.view;

/**
 * One city of the city picker (MySelectBox). Gson fills id and name from the city list reply; the
 * presenter puts a "不限" entry with an empty id in front of them.
 */
public class CityModel {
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
