/*
 * Lists the callbacks a presenter uses on a settings screen: request start and end, messages, back
 * navigation, an update dialog flagged by isUserRequest, and opening another activity.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.iView;

import android.os.Bundle;
import android.widget.ImageView;

import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;

/**
 *  -   设置页面的事件
 */
public interface ISettingView {
    void onRequestStart();
    void onRequestEnd();
    void showMession(String message);
    void goBack();
    /**
     * Takes the switch ImageView itself so the view can act on it.
     */
    void switch_icon(final ImageView switch_icon);
    void showUpdateDialog(boolean isUserRequest);
    public void getToActivity(Class<? extends BaseActivity> targetActivityClass, Bundle bundle);

}
