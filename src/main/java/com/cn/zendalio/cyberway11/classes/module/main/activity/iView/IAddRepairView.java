/*
 * Callbacks for an error text, request start and end hooks and back(), where the end hook receives
 * an Android Context.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

import android.content.Context;

public interface IAddRepairView {
    void showErroeMsg(String msssage);

    void onRequestStart(boolean showDialog);

    void onRequestEnd(Context context);

    void back();
}
