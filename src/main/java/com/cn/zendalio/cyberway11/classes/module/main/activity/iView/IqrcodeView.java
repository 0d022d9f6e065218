/*
 * Callback contract for loading state, error messages, and creating a QR code from a message and
 * an int type.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

public interface IqrcodeView {
    void onRequestStart(boolean pullRefresh);//显示正在加载对话框

    void onRequestEnd();//加载结束

    void showMessage(String errorMsg);

    void createQR(String message,int type);
}
