/*
 * Contract whose implementer gets request signals, error text and a DeviceRepairDetailBean;
 * getSignState is the only method returning a value.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.work.bean.DeviceRepairDetailBean;

public interface IDeviceRepairDetailView {
    void onRequestStart(boolean show);

    void onRequestEnd();

    void showErrorMsg(String errorMsg);

    void initClick(boolean show);

    void fillData(DeviceRepairDetailBean bean);

    boolean getSignState();
    void getXjDetail();
}
