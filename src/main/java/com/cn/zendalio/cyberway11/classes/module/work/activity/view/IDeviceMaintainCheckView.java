/*
 * Contract whose implementer gets request start and end signals, error text and a List of
 * DeviceMaintainCheckBean through showEmptyView.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.work.bean.DeviceMaintainCheckBean;

import java.util.List;

public interface IDeviceMaintainCheckView {
    void onRequestStart(boolean show);

    void onRequestEnd();

    void showErrorMsg(String errorMsg);
    void showEmptyView(List<DeviceMaintainCheckBean> beans);
}
