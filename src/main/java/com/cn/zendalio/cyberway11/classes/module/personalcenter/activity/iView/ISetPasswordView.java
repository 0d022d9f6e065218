/*
 * Lists the callbacks for a set-password screen: start and end calls around the request, a
 * message, and opening another activity with a Bundle.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.iView;

import android.os.Bundle;

import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;

public interface ISetPasswordView {
    void onSetPasswordStart();
    void onSetPasswordEnd();
    void showMessage(String message);
    public void getToActivity(Class<? extends BaseActivity> targetActivityClass, Bundle bundle);
}
