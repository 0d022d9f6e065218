/*
 * Contract with request start and end, error text and a no-argument back call.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

public interface IHealthRecordView {
    void onRequestStart(boolean show);

    void onRequestEnd();

    void showErrorMsg(String errorMsg);
    void back();
}
