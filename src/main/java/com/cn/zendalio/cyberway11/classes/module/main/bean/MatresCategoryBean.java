/*
 * Holds the category list from the data; only each category's check flag can be changed by the
 * app.
 */
package com.cn.zendalio.cyberway11.classes.module.main.bean;

import java.util.ArrayList;

/**
 * The material categories a user can apply for. check marks the selected category.
 */
public class MatresCategoryBean {

    /**
     * The list stays null unless the data fills it, so callers check before iterating.
     */
    private ArrayList<MaterielCategory> materielCategoryList;

    public ArrayList<MaterielCategory> getMaterielCategoryList() {
        return materielCategoryList;
    }

    /**
     * One category.
     */
    public static class MaterielCategory {

        private String id;
        private String name;
        /**
         * check defaults to false, so no category starts selected unless the data sets it or
         * setCheck is called.
         */
        private boolean check;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
