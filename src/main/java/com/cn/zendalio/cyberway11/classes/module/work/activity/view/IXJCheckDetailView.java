/*
 * Callback contract a check-detail screen implements so its presenter can signal request start and
 * end, report errors, show the loaded detail, enable or disable a button and set a status title.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.work.bean.XJCheckDetailBean;

public interface IXJCheckDetailView {

    public void back();

    public void onRequestStart(boolean needLoading);

    public void onRequestEnd();

    public void showErrorMsg(String msg);

    public void fillData(XJCheckDetailBean bean);

    public void initButton(boolean isClick);

    public void initStatus(String title);
}
