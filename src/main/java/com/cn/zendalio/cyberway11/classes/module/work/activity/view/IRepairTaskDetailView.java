/*
 * Contract whose implementer gets request signals, error text, a RepairTaskDetailBean, and two
 * boolean flags for status and button setup.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.work.bean.RepairTaskDetailBean;

public interface IRepairTaskDetailView {
    void onRequestStart(boolean show);

    void onRequestEnd();

    void showErrorMsg(String errorMsg);
    void initData(RepairTaskDetailBean bean);
    void initStatus(boolean isCheckSign);
    void initButton(boolean isFlag);
}
