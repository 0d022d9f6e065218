/*
 * CruiseTaskListBean rows reach an implementer through isEmptyView, alongside error text and
 * request start and end hooks.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

import com.cn.zendalio.cyberway11.classes.module.work.bean.CruiseTaskListBean;

import java.util.List;

public interface ICruiseAuditView {
    void onRequestEnd();

    void showErrorMsg(String message);

    void isEmptyView(List<CruiseTaskListBean> data);

    void onRequestStart(boolean showDialog);
}
