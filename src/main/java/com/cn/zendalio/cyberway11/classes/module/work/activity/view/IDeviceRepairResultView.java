/*
 * Contract whose implementer gets request start and end signals, error text and a
 * DeviceRepairResultBean through fillData.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.work.bean.DeviceRepairResultBean;

public interface IDeviceRepairResultView {
    void onRequestStart(boolean show);

    void onRequestEnd();

    void showErrorMsg(String error);

    void fillData(DeviceRepairResultBean bean);
}
