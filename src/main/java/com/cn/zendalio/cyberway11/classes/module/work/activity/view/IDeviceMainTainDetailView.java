/*
 * Contract whose implementer gets request signals, error text, a DeviceMainTainDetailBean, and two
 * boolean flags for button and status setup.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.work.bean.DeviceMainTainDetailBean;

public interface IDeviceMainTainDetailView {
    void onRequestStart(boolean show);

    void onRequestEnd();

    void showErrorMsg(String errorMsg);
    void initButton(boolean flag);
    void initStatus(boolean flag);
    void fillData(DeviceMainTainDetailBean bean);
}
