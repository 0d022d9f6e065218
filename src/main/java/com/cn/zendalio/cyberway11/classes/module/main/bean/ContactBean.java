package com.cn.zendalio.cyberway11.classes.module.main.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A department of the contact list with its people (links). chick marks the selected tab.
 */
public class ContactBean implements Serializable {

    private String id;
    private String name;
    private List<PresonInfo> links;
    private boolean chick;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<PresonInfo> getLinks() {
        return links;
    }

    public boolean isChick() {
        return chick;
    }

    public void setChick(boolean chick) {
        this.chick = chick;
    }

    /**
     * A person of the department.
     */
    public static class PresonInfo implements Serializable {

        private String userId;
        private String userName;

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }
    }
}
