/*
 * Contract with request start and end, error text and a boolean empty-view toggle.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

public interface IRunTaskView {
    void onRequestStart(boolean show);

    void onRequestEnd();

    void showErrorMsg(String msg);

    void isShowEmptyView(boolean show);
}
