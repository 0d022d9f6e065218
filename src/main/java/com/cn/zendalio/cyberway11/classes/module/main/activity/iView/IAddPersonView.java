/*
 * Declares callbacks an implementer provides to receive a list of AddPersonBean rows, show message
 * text, bracket a request with start and end hooks, and send a refresh broadcast.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

import com.cn.zendalio.cyberway11.classes.module.main.bean.AddPersonBean;

import java.util.List;

public interface IAddPersonView {
    void initData(List<AddPersonBean> data);
    void showMessage(String message);
    void onRequestStart(boolean showDialog);
    void onRequestEnd();
    void sendRefreshBroadCastReceiver();
}
