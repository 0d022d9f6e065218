/*
 * Contract whose implementer gets request signals, error text and a List of WorkerFormBean through
 * initNodata.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.main.bean.WorkerFormBean;

import java.util.List;

public interface ICheckMaterialOrderView {
    void onRequestStart(boolean show);

    void onRequestEnd();

    void showErroeMsg(String msg);
    void initNodata(List<WorkerFormBean> beans);
}
