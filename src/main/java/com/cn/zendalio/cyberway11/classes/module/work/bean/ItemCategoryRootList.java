/*
 * Models a three-level tree: each Category holds ItemList groups by department, and each group
 * holds Item leaves with a name and h5str. Only the two open flags have setters, so the tree's
 * data stays fixed here while the screen toggles which levels show expanded.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

import java.util.ArrayList;

/**
 * The working standard tree: category, then department item list, then item. open is a local
 * expand flag.
 */
public class ItemCategoryRootList {
    /**
     * totalSum is a String, so any count use needs parsing by the caller.
     */
    private String totalSum;
    private ArrayList<Category> categoryList;

    public String getTotalSum() {
        return totalSum;
    }

    public ArrayList<Category> getCategoryList() {
        return categoryList;
    }

    public static class Category {
        private String categoryName;
        private ArrayList<ItemList> itemList;
        /**
         * open is false unless set, so a category shows collapsed until setOpen(true) is called.
         */
        private boolean open;

        public String getCategoryName() {
            return categoryName;
        }

        public ArrayList<ItemList> getItemList() {
            return itemList;
        }

        public boolean isOpen() {
            return open;
        }

        public void setOpen(boolean open) {
            this.open = open;
        }
    }

    public static class ItemList {
        private String departmentName;
        private ArrayList<Item> items;
        /**
         * A group's open flag is separate from its category's, so the group keeps its own state
         * while the category is collapsed and reopened.
         */
        private boolean open;

        public String getDepartmentName() {
            return departmentName;
        }

        public ArrayList<Item> getItems() {
            return items;
        }

        public boolean isOpen() {
            return open;
        }

        public void setOpen(boolean open) {
            this.open = open;
        }
    }

    public static class Item {
        private String itemName;
        private String h5str;

        public String getItemName() {
            return itemName;
        }

        public String getH5str() {
            return h5str;
        }
    }
}
