/*
 * Contract with four abstract methods; an implementing class must define each, including fillData
 * for an XjDeviceInspectionBean.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.work.bean.XjDeviceInspectionBean;

public interface DeviceItemInspectionResultView {
    void onRequestStart(boolean show);

    void onRequestEnd();

    void fillData(XjDeviceInspectionBean bean);

    void showErrorMsg(String string);
}
