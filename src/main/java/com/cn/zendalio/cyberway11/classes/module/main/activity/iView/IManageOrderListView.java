/*
 * Two data callbacks take ArrayList parameters: isNoFormData receives InspectionFormBean.FormBean
 * items and isNoData receives WorkerFormBean items. Error text and request start and end hooks
 * complete it.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

import com.cn.zendalio.cyberway11.classes.module.main.bean.WorkerFormBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.InspectionFormBean;

import java.util.ArrayList;

public interface IManageOrderListView {
    void isNoFormData(ArrayList<InspectionFormBean.FormBean> formBeanList);
    void isNoData(ArrayList<WorkerFormBean> workerFormBeanList);

    void showErroeMsg(String msssage);

    void onRequestStart(boolean showDialog);

    void onRequestEnd();
}
