package com.cn.zendalio.cyberway11.classes.module.work.bean;

import java.util.ArrayList;

/**
 * A repair form with its items.
 */
public class RepairTaskDetailBean {
    private ArrayList<Item> items;

    public ArrayList<Item> getItems() {
        return items;
    }

    /**
     * One repair item; isSign is "1" once signed in.
     */
    public static class Item {
        private String repairFormItemId;
        private String itemName;
        private int status;
        private int spotCheckStatus;
        private String isSign;

        public String getRepairFormItemId() {
            return repairFormItemId;
        }

        public String getItemName() {
            return itemName;
        }

        public int getStatus() {
            return status;
        }

        public int getSpotCheckStatus() {
            return spotCheckStatus;
        }

        public String getIsSign() {
            return isSign;
        }
    }
}
