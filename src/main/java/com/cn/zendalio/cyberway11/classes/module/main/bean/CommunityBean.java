package com.cn.zendalio.cyberway11.classes.module.main.bean;

import java.io.Serializable;

/**
 * A community (estate). The current one is cached as JSON under "sp_community"; sortLetters is
 * the index letter the pinyin list groups it under.
 */
public class CommunityBean implements Serializable {

    private String id;
    private String name;
    private String address;
    private String logoImageURL;
    private String sortLetters;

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

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLogoImageURL(String logoImageURL) {
        this.logoImageURL = logoImageURL;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
