/*
 * Contract of three callbacks; onRequestEnd takes an Android Context, and text goes through
 * showMessage.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import android.content.Context;

public interface IRunTaskContentView {
    void onRequestStart(boolean show);

    void onRequestEnd(Context context);

    void showMessage(String message);
}
