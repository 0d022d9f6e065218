package com.cn.zendalio.cyberway11.classes.module.main.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The buildings the user manages in a community, each with its houses.
 */
public class ManageBean {

    private String communityName;
    private ArrayList<Build> builds;

    public String getCommunityName() {
        return communityName;
    }

    public ArrayList<Build> getBuilds() {
        return builds;
    }

    /**
     * A building and its houses. Passed to ManageListFragment in a Bundle. check marks the
     * selected tab.
     */
    public static class Build implements Serializable {

        private String buildName;
        private ArrayList<HouseBean> houses;
        private boolean check;

        public String getBuildName() {
            return buildName;
        }

        public ArrayList<HouseBean> getHouses() {
            return houses;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
