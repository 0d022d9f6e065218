/*
 * Error text and request hooks, plus two RepairBean list callbacks, updateData and loadMoreData,
 * so an implementer can handle a first list and a further list separately.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

import com.cn.zendalio.cyberway11.classes.module.main.bean.RepairBean;

import java.util.List;

public interface IMyRepairView {
    void showErroeMsg(String msssage);

    void onRequestStart(boolean showDialog);

    void onRequestEnd();

    void updateData(List<RepairBean> repairBeanList);

    void loadMoreData(List<RepairBean> repairBeanList);
}
