/*
 * Contract whose implementer gets request signals, error text, a DeviceRepairDetailBean and a void
 * getXjDetail call.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.work.bean.DeviceRepairDetailBean;

public interface IDeviceRepairCheckDetailView {
    void onRequestStart(boolean show);

    void onRequestEnd();

    void showErrorMsg(String errorMsg);

    void fillData(DeviceRepairDetailBean bean);

    void getXjDetail();
}
