/*
 * Callbacks an offline upload screen exposes for request start and end, error text, and receiving
 * the task list so the screen can decide on a no-data state.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.work.bean.CruiseCheckTask;

import java.util.List;

public interface OfflineUploadView {
    public void onRequestStart(boolean needLoading);

    public void onRequestEnd();

    public void showErroeMsg(String msg);

    public void isNoData(List<CruiseCheckTask> cruiseCheckTaskList);

}
