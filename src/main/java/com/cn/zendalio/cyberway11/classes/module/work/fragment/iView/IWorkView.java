/*
 * View contract for request start and end, messages with or without text, navigation to a
 * BaseActivity subclass with a Bundle, and a badge count given as a string.
 */
package com.cn.zendalio.cyberway11.classes.module.work.fragment.iView;

import android.os.Bundle;

import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;

public interface IWorkView{
    public void onRequestStart(boolean isToast);

    public void onRequestEnd();

    public void showMessage();

    public void showMessage(String string);

    public void getToActivity(Class<? extends BaseActivity> cls, Bundle bundle);

    public void updateBadgeView(String count);
}
