/*
 * Contract whose implementer gets request signals, error text, an ArrayList of nested
 * CoachAuditBean.CoachRecordList entries and a dialog message string.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.work.bean.CoachAuditBean;

import java.util.ArrayList;

public interface IOppointRecodeView {
    void onRequestStart(boolean show);

    void onRequestEnd();

    void showErroeMsg(String msg);
    void showEmptyView(ArrayList<CoachAuditBean.CoachRecordList> beans);

    void showDialog(String msg);
}
