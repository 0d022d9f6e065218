/*
 * Wraps a page of inspection forms; each FormBean row exposes id, type, creation date, content
 * text and address as Strings through getters only.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

import java.util.ArrayList;

/**
 * A page of inspection forms; the rows are in myFormList.
 */
public class InspectionFormBean {
    /**
     * myFormList has no initializer, so it is null until assigned; check it before looping.
     */
    private ArrayList<FormBean> myFormList;

    public ArrayList<FormBean> getMyFormList() {
        return myFormList;
    }

    public static class FormBean {
        private String id;
        private String formType;
        private String createdDate;
        private String contentText;
        private String address;

        public String getId() {
            return id;
        }

        public String getFormType() {
            return formType;
        }

        public String getCreatedDate() {
            return createdDate;
        }

        public String getContentText() {
            return contentText;
        }

        public String getAddress() {
            return address;
        }
    }
}
