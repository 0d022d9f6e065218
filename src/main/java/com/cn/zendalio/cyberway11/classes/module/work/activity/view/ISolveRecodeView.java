/*
 * Contract with only request start, request end and error-text callbacks.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

public interface ISolveRecodeView {
    void onRequestStart(boolean show);

    void onRequestEnd();

    void showErrorMsg(String msg);
}
