/*
 * Callbacks a list screen exposes for request start and end and for showing a plain message.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

public interface IXjListView {

    public void onRequestStart(boolean needLoading);

    public void onRequestEnd();

    public void showMessage(String msg);
}
