/*
 * Message text, button initialisation, request start and end hooks, and back().
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

public interface IOrderCheckView {
    void showMessage(String message);

    void initButton();

    void onRequestStart(boolean showDialog);
    void back();

    void onRequestEnd();
}
