/*
 * Contract whose implementer gets request signals, error text and a DeviceMainTainTaskDetailBean;
 * getSignState is the only method that returns a value.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.work.bean.DeviceMainTainTaskDetailBean;

public interface IDeviceMainTainTaskDetailView {
    void onRequestStart(boolean show);

    void onRequestEnd();

    void showErrorMsg(String errorMsg);
    void fillData(DeviceMainTainTaskDetailBean bean);
    boolean getSignState();
    void initClick(boolean show);
    void getXjDetail();
}
