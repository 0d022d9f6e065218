package com.cn.zendalio.cyberway11.classes.module.main.bean;

import java.io.Serializable;

/**
 * The building part of a HouseInfoBean.
 */
public class BuildingBean implements Serializable {

    private String name;

    public String getName() {
        return name;
    }
}
