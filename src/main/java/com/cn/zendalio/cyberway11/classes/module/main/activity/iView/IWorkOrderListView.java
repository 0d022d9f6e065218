/*
 * Callback contract for a list screen: messages, start and end of loading, and a state for when
 * there is no data.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

import android.content.Context;

public interface IWorkOrderListView {
    void showMessage(String suc);
    void onRequestStart(boolean pullRefresh);//显示正在加载对话框
    void onRequestEnd(Context context);
    void noData();
}
