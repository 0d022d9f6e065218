/*
 * Contract whose implementer gets request signals, error text and a CruiseCodeBean; getReceive is
 * the only method that returns a value.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.work.bean.CruiseCodeBean;

public interface ICruiseTaskCodeView {
    void onRequestStart(boolean show);

    void onRequestEnd();

    void showErrorMsg(String error);

    void initData(CruiseCodeBean bean);

    void initButton();
    boolean getReceive();

}
