/*
 * Contract whose implementer gets request signals, error text and two List callbacks of
 * CarMakeAnAppointmentHistoryItem, updateData and loadMoreData.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.work.bean.CarMakeAnAppointmentHistoryItem;

import java.util.List;

public interface IMakeAnAppointmentRecodeView {
    void onRequestStart(boolean show);
    void onRequestEnd();
    void showErrorMsg(String error);
    void updateData(List<CarMakeAnAppointmentHistoryItem> data);
    void loadMoreData(List<CarMakeAnAppointmentHistoryItem> data);
}
