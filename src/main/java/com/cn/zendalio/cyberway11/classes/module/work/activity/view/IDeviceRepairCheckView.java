/*
 * Contract whose implementer gets request signals, error text and a List of DeviceRepairCheckBean
 * via showEmptyView.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.work.bean.DeviceRepairCheckBean;

import java.util.List;

public interface IDeviceRepairCheckView {
    void onRequestStart(boolean show);

    void onRequestEnd();

    void showErrorMsg(String errorMsg);
    void showEmptyView(List<DeviceRepairCheckBean> beans);
}
