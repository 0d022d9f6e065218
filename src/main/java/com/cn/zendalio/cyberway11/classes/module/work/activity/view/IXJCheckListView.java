/*
 * Callbacks a check list screen exposes for request start and end, error text, and receiving the
 * loaded list so it can choose whether to show its empty view.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.work.bean.XJCheckBean;

import java.util.List;

public interface IXJCheckListView {

    public void onRequestStart(boolean needLoading);

    public void onRequestEnd();

    public void showErrorMsg(String msg);

    public void showEmptyView(List<XJCheckBean> list);
}
