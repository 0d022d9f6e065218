/*
 * Lists the callbacks for a screen that sets a password during registration: start and end calls,
 * messages, navigation, button state, and caching the resulting session id with its account.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.iView;

import android.os.Bundle;

import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;

public interface IRegisterSetpasswordView {
    void onRegisterStart();
    void onRegisterEnd();
    void showMessage(String message);
    void getToActivity(Class<? extends BaseActivity> targetActivityClass, Bundle bundle);

    /**
     * 其他处理
     */
    void resetBtnState();
    void verButton(int color,boolean isClickable);
    void cacheLoginData(String sessionId,String account);
}
