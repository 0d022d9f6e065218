/*
 * Lists the callbacks for a password-change screen: a start call, request start and end calls, a
 * message, back navigation and opening another activity.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.iView;

import android.os.Bundle;

import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;

public interface IModifyPasswordView {
    void toModifyPassword();
    void onRequestStart();
    void onRequestEnd();
    void showMessage(String msg);
    void goBack();

    public void getToActivity(Class<? extends BaseActivity> targetActivityClass, Bundle bundle);
}
