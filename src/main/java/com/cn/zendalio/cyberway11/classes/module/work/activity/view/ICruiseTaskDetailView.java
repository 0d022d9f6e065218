/*
 * Contract whose implementer gets request start and end signals, error text and a
 * CruiseTaskDetailBean through initData.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.work.bean.CruiseTaskDetailBean;

public interface ICruiseTaskDetailView {
    void onRequestStart(boolean show);

    void onRequestEnd();

    void showErrorMsg(String error);

    void initData(CruiseTaskDetailBean bean);
}
