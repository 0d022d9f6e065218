package com.cn.zendalio.cyberway11.classes.module.main.bean;

import java.util.List;

/**
 * One community's block of the income summary table: its name, its total row and one row per fee
 * item. Built by the app from the report JSON.
 */
public class DataBean {

    private String communityName;
    private List<String> communityAll;
    private List<List<String>> itemList;

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public List<String> getCommunityAll() {
        return communityAll;
    }

    public void setCommunityAll(List<String> communityAll) {
        this.communityAll = communityAll;
    }

    public List<List<String>> getItemList() {
        return itemList;
    }

    public void setItemList(List<List<String>> itemList) {
        this.itemList = itemList;
    }
}
