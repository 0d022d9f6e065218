/*
 * Callbacks for message text, a double total fee, and request hooks whose end takes a Context,
 * plus a list fetch keyed by order ID, order type and work ID, and a save of current work ID info.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

import android.content.Context;

public interface IMyWlView {
    void showMessage(String message);

    void totalFee(double fee);

    void onRequestStart(boolean showDialog);

    void onRequestEnd(Context context);

    void getWlList(String orderId, int orderType, int workId);

    void saveCurrentWorkIdInfo();
}
