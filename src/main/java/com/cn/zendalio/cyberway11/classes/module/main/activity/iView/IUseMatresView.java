/*
 * Callback contract for a screen that shows a total fee and call-out charge, sends a refresh
 * broadcast, and shows messages and loading state.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

import android.content.Context;

public interface IUseMatresView {
    void updateTotalFee(String totalFee);

    void updateCallOutCharge(String callOutCharge);

    void sendRefreshBroadCastReceiver();
    void showMessage(String suc);
    void onRequestStart(boolean pullRefresh);//显示正在加载对话框

    void onRequestEnd(Context context);//显示加载结束对话框
}
