/*
 * Callbacks for an ExamineAndApproveBean list, error text and request hooks, plus showDialog
 * taking a message, a URL and an int code, and an argument-free updateView.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

import com.cn.zendalio.cyberway11.classes.module.main.bean.ExamineAndApproveBean;

import java.util.List;

public interface IExamineAndVerifyView {
    void showErrorMsg(String message);

    void onRequestStart(boolean showDialog);

    void onRequestEnd();

    void isEmptyView(List<ExamineAndApproveBean> data);
    void showDialog(String msg, String url, int code);
    void updateView();
}
