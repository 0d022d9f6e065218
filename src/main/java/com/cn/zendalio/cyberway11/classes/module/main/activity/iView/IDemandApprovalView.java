/*
 * A DemandApprovaBean list arrives through isEmptyView, next to error text and request start and
 * end hooks.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

import com.cn.zendalio.cyberway11.classes.module.main.bean.DemandApprovaBean;

import java.util.List;

public interface IDemandApprovalView {

    void showErrorMsg(String message);

    void onRequestStart(boolean showDialog);

    void onRequestEnd();

    void isEmptyView(List<DemandApprovaBean> data);
}
