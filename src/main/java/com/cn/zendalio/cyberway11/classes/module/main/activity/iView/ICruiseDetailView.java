/*
 * Delivers one CruiseTaskDetailBean to initData, shows error text, brackets a request and goes
 * back.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

import com.cn.zendalio.cyberway11.classes.module.work.bean.CruiseTaskDetailBean;

public interface ICruiseDetailView {
    void onRequestStart(boolean showDialog);

    void onRequestEnd();

    void showErrorMsg(String message);

    void initData(CruiseTaskDetailBean data);

    void back();
}
