/*
 * Contract whose implementer gets request signals, error text and an ArrayList of
 * MaintainItemAuditBean through isEmptyView.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.work.bean.MaintainItemAuditBean;

import java.util.ArrayList;

public interface IMaintainItemAuditView {
    void onRequestStart(boolean show);
    void onRequestEnd();
    void showErrorMsg(String msg);
    void isEmptyView(ArrayList<MaintainItemAuditBean> beans);
}
