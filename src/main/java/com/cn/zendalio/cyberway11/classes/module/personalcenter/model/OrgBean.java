package com.cn.zendalio.cyberway11.classes.module.personalcenter.model;

import java.io.Serializable;

/**
 * A company (organisation) the user logs in to; code is sent as the orgCode header. Cached as
 * JSON under "sp_company".
 */
public class OrgBean implements Serializable {

    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }
}
