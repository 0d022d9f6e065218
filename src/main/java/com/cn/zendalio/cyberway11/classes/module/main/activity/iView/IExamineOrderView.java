/*
 * Error text, request start and end, refresh broadcast and back() callbacks.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

public interface IExamineOrderView {
    void showErrorMsg(String message);

    void onRequestStart(boolean showDialog);

    void onRequestEnd();

    void sendRefreshBroadCastReceiver();

    void back();
}
