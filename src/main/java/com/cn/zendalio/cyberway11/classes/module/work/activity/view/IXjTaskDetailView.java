/*
 * Callbacks a task detail screen exposes for request start and end, errors, showing the loaded
 * detail, enabling its button and marking it finished or not.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.work.bean.XjDetail;

public interface IXjTaskDetailView {

    public void onRequestStart(boolean needLoading);

    public void onRequestEnd();

    public void showErrorMsg(String msg);

    public void fillData(XjDetail bean);

    public void initButton(boolean isEnable);

    public void initStatus(boolean isFinish);
}
