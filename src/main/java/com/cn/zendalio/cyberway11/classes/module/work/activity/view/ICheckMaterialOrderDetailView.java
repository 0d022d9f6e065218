/*
 * Contract with request start and end, an error-text callback and a no-argument init hook.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

public interface ICheckMaterialOrderDetailView {
    void onRequestStart(boolean show);

    void onRequestEnd();

    void showErroeMsg(String msg);
    void init();
}
