package com.cn.zendalio.cyberway11.classes.module.main.bean;

import java.util.List;

/**
 * A repair item of the repair item tree. A parent item has children; a leaf can be ticked.
 * formType tells the order type the item belongs to; malfunctionList holds the faults that can be
 * reported for it.
 */
public class RepairItem {

    private String id;
    private String name;
    private int formType;
    private boolean parent;
    private List<ItemList> children;
    private List<MalfunctionList> malfunctionList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getFormType() {
        return formType;
    }

    public boolean isParent() {
        return parent;
    }

    public List<ItemList> getChildren() {
        return children;
    }

    public List<MalfunctionList> getMalfunctionList() {
        return malfunctionList;
    }

    /**
     * A child item; may itself be a parent of further items.
     */
    public static class ItemList {

        private String id;
        private String name;
        private boolean parent;
        private List<ItemList> children;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isParent() {
            return parent;
        }

        public List<ItemList> getChildren() {
            return children;
        }
    }

    /**
     * A fault that can be reported for the item.
     */
    public static class MalfunctionList {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
