/*
 * Only message text and request start and end callbacks, with the end hook taking a Context.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

import android.content.Context;

public interface IMyWorkFragementOrderView {

    void showMessage(String message);

    void onRequestStart(boolean showDialog);

    void onRequestEnd(Context context);
}
