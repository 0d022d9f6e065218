/*
 * Contract whose implementer gets request start and end signals, error text and a
 * DeviceMaintainResultBean via fillData.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.work.bean.DeviceMaintainResultBean;

public interface IDeviceMainTainResultView {
    void onRequestStart(boolean show);

    void onRequestEnd();

    void showErrorMsg(String error);

    void fillData(DeviceMaintainResultBean bean);
}
