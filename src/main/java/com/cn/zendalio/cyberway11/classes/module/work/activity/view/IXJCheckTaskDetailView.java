/*
 * Callbacks a task detail screen exposes for request start and end, error text and showing one
 * loaded form item.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.work.bean.XjFormItem;

public interface IXJCheckTaskDetailView {
    public void onRequestStart(boolean needLoading);

    public void onRequestEnd();

    public void showErrorMsg(String msg);

    public void fillData(XjFormItem bean);
}
