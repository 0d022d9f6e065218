/*
 * Callbacks a check-item list screen exposes for request start and end, error text, the loaded
 * item list bean and a flag saying whether any data came back.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.work.bean.XJCheckItemListBean;

public interface IXJCheckItemListView {

    public void onRequestStart(boolean needLoading);

    public void onRequestEnd();

    public void showErrorMsg(String msg);

    public void fillData(XJCheckItemListBean bean);

    public void initStatus(boolean isHasdata);
}
