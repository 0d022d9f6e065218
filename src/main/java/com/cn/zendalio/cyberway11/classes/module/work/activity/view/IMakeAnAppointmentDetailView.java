/*
 * Contract whose implementer gets request signals, error text, one CarMakeAnAppointmentHistoryItem
 * to show and a no-argument onFinish call.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.work.bean.CarMakeAnAppointmentHistoryItem;

public interface IMakeAnAppointmentDetailView {
    void onRequestStart(boolean show);
    void onRequestEnd();
    void showErrorMsg(String errorMsg);
    void showDetaiInfo(CarMakeAnAppointmentHistoryItem bean);
    void onFinish();
}
