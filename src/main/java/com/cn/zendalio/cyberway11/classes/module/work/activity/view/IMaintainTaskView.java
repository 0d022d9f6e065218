/*
 * Contract whose implementer gets request signals, error text and a List of RepairTaskBean via
 * showEmptyView.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.work.bean.RepairTaskBean;

import java.util.List;

public interface IMaintainTaskView {
    void onRequestStart(boolean show);

    void onRequestEnd();

    void showErrorMsg(String error);

    void showEmptyView(List<RepairTaskBean> beans);
}
