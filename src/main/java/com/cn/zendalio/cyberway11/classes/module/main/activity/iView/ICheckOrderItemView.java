/*
 * Error text, request start and end hooks, and a back() callback.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

public interface ICheckOrderItemView {
    void showErrorMsg(String msssage);

    void onRequestStart(boolean showDialog);

    void onRequestEnd();
    void back();
}
