/*
 * Contract whose implementer gets request signals, error text via showErroeMsg, and WorkerFormBean
 * lists through loadData and updateData.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.main.bean.WorkerFormBean;

import java.util.List;

public interface IWaitAllotOrderView {
    void onRequestStart(boolean show);

    void onRequestEnd();

    void showErroeMsg(String msg);
    void loadData(List<WorkerFormBean> beans);
    void updateData(List<WorkerFormBean> beans);
}
