package com.cn.zendalio.cyberway11.classes.module.work.bean;

import java.util.ArrayList;

/**
 * Category filter data of the working standard screen. The server names the list departmentList
 * although it holds categories.
 */
public class CategoryQueryBean {
    private ArrayList<Category> departmentList;

    public ArrayList<Category> getDepartmentList() {
        return departmentList;
    }

    public static class Category {
        private String categoryId;
        private String categoryName;

        public String getCategoryId() {
            return categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }
    }
}
