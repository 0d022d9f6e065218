/*
 * View contract for loading a list by status and page, with messages and request start and end.
 */
package com.cn.zendalio.cyberway11.classes.module.main.fragement.iView;

public interface ImatresView {

    void getMatresList(int status,int curN);

    void showMessage(String msg);

    void onRequestStart(boolean isCacheRequest);

    void onRequestEnd();
}
