/*
 * Message text, request start and end, refresh broadcast and goBack callbacks.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

public interface IDoneWorkingReportView {
    void showMessage(String message);

    void onRequestStart(boolean showDialog);

    void onRequestEnd();
    void sendRefreshBroadCastReceiver();
    void goBack();
}
