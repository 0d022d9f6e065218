/*
 * Callbacks for a running-task detail screen: request start and end, errors, showing a loaded form
 * item and toggling whether it can be clicked. It also lets its caller read the screen's sign
 * state and ask the screen to fetch the detail again.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.work.bean.XjFormItem;

public interface IXjRunTaskDetailView {
    public void onRequestStart(boolean needLoading);

    public void onRequestEnd();

    public void showErrorMsg(String msg);

    public void fillData(XjFormItem deviceStatusNumBean);

    public boolean getSignState();

    public void initClick(boolean isCLick);

    public void getXjDetail();
}
