/*
 * Only message text and request start and end callbacks are declared.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

public interface IFeeSanView {
    void showMessage(String message);

    void onRequestStart(boolean showDialog);

    void onRequestEnd();
}
