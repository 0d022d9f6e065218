/*
 * Callback contract for a screen that shows messages and the start and end of loading.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

import android.content.Context;

public interface IZyWorkOrderListView {
    void showMessage(String suc);
    void onRequestStart(boolean pullRefresh);//显示正在加载对话框
    void onRequestEnd(Context context);
}
