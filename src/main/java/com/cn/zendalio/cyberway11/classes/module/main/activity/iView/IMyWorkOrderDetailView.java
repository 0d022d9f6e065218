/*
 * Delivers a WordOrderDetail to init and reports order type, whether a wl order exists and the
 * work ID. It also starts an Intent, shows messages, brackets requests and sends a refresh
 * broadcast.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

import android.content.Context;
import android.content.Intent;

import com.cn.zendalio.cyberway11.classes.module.main.bean.WordOrderDetail;

public interface IMyWorkOrderDetailView {

    void showMessage(String message);

    void onRequestStart(boolean showDialog);

    void onRequestEnd(Context context);

    void sendRefreshBroadCastReceiver();

    void isShowWlOrder(int orderType, boolean hasWlOrder, int workId);

    void init(WordOrderDetail data);

    void start(Intent it);
}
