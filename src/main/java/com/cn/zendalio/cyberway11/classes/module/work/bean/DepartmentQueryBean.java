package com.cn.zendalio.cyberway11.classes.module.work.bean;

import java.util.ArrayList;

/**
 * The departments that own patrol items (/patrol/appInterface/itemDepartmentList); departName is
 * both the id and the label.
 */
public class DepartmentQueryBean {
    private ArrayList<Category> departmentList;

    public ArrayList<Category> getDepartmentList() {
        return departmentList;
    }

    public static class Category {
        private String departName;

        public String getDepartName() {
            return departName;
        }
    }
}
