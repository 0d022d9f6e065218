/*
 * Contract whose implementer gets request signals, error text, a DeviceMainTainTaskDetailBean, and
 * a no-argument getXjDetail call returning nothing.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.work.bean.DeviceMainTainTaskDetailBean;

public interface IDeviceMaintainCheckDetailView {
    void onRequestStart(boolean show);

    void onRequestEnd();

    void showErrorMsg(String errorMsg);
    void fillData(DeviceMainTainTaskDetailBean bean);
    void getXjDetail();
}
