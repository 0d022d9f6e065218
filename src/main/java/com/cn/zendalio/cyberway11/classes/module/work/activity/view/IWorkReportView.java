/*
 * Contract with request start, request end and error-text callbacks only.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

public interface IWorkReportView {
    void onRequestStart(boolean show);
    void onRequestEnd();
    void showErrorMsg(String errorMsg);
}
