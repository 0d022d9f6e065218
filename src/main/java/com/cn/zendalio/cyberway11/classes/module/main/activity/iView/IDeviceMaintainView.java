/*
 * Callbacks for request start and end, error text, and showEmptyView, which receives the
 * DeviceMaintainBenn list rather than a boolean.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

import com.cn.zendalio.cyberway11.classes.module.main.bean.DeviceMaintainBenn;

import java.util.List;

public interface IDeviceMaintainView {
    void onRequestStart(boolean showDialog);

    void onRequestEnd();

    void showEmptyView(List<DeviceMaintainBenn> deviceMaintainList);
    void showErrorMsg(String msssage);
}
