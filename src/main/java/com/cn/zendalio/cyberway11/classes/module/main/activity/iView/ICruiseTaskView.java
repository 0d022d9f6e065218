/*
 * Hands an implementer a TaskNumBean through initNum and a CruiseTaskListBean list through
 * isEmptyView, plus error text and request start and end hooks.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

import com.cn.zendalio.cyberway11.classes.module.work.bean.CruiseTaskListBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.TaskNumBean;

import java.util.List;

public interface ICruiseTaskView {
    void showErrorMsg(String message);

    void initNum(TaskNumBean data);

    void isEmptyView(List<CruiseTaskListBean> data);

    void onRequestStart(boolean showDialog);

    void onRequestEnd();
}
