/*
 * Passes a WorkerFormBean list to initNodata, shows error text, and brackets a request.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

import com.cn.zendalio.cyberway11.classes.module.main.bean.WorkerFormBean;

import java.util.List;

public interface IManagerOrderListView {
    void initNodata(List<WorkerFormBean> workerFormBeen);

    void showErroeMsg(String msssage);

    void onRequestStart(boolean showDialog);

    void onRequestEnd();
}
