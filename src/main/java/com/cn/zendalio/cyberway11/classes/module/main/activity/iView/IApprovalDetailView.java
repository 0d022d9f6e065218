/*
 * Callbacks for an approval detail view: SelectResultBean options arrive through setOptData and
 * DemandApprovaBean rows through isEmptyView, alongside error text, request start and end hooks
 * and onFinish.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

import com.cn.zendalio.cyberway11.classes.module.main.bean.DemandApprovaBean;
import com.cn.zendalio.cyberway11.classes.module.main.bean.SelectResultBean;

import java.util.List;

public interface IApprovalDetailView {
    void onRequestStart(boolean showDialog);

    void onRequestEnd();

    void showErrorMsg(String message);

    void setOptData(List<SelectResultBean> data);

    void isEmptyView(List<DemandApprovaBean> data);

    void onFinish();
}
