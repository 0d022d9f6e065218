/*
 * One letter group of the community index: idx and list have setters, so groups can be built or
 * regrouped in code, while each community entry is read-only and is filled from outside.
 */
package com.cn.zendalio.cyberway11.classes.module.main.bean;

import java.util.ArrayList;

/**
 * The communities whose names start with one index letter (idx).
 */
public class PinyinCommunityBean {

    /**
     * The letter key of the group; the class does not check that its communities' names actually
     * start with it.
     */
    private String idx;
    private ArrayList<CommunityBeanList> list;

    public String getIdx() {
        return idx;
    }

    public void setIdx(String idx) {
        this.idx = idx;
    }

    public ArrayList<CommunityBeanList> getList() {
        return list;
    }

    /**
     * Keeps the given list itself, not a copy, so later changes made by the caller show in this
     * group.
     */
    public void setList(ArrayList<CommunityBeanList> list) {
        this.list = list;
    }

    /**
     * One community of the group.
     */
    public static class CommunityBeanList {

        private String id;
        private String name;
        private String address;
        private String logoImageURL;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getLogoImageURL() {
            return logoImageURL;
        }
    }
}
