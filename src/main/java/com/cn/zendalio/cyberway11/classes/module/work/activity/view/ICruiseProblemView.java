/*
 * Contract whose implementer gets request signals, error text and a List of CruiseProblemBean
 * through isEmptyView.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.work.bean.CruiseProblemBean;

import java.util.List;

public interface ICruiseProblemView {
    void onRequestStart(boolean show);

    void onRequestEnd();

    void showErrorMsg(String errorMsg);
    void isEmptyView(List<CruiseProblemBean> beans);
}
