/*
 * Lists the callbacks a presenter uses on an account-registration screen: enabling an EditText or
 * a button, cancelling a timer, showing a message, resetting button state, wrapping registration
 * in start and end calls, and opening another activity.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.iView;

import android.os.Bundle;
import android.widget.EditText;

import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;

public interface IRegisterAccountView {
    void toBack();

    void verEditText(EditText editText,boolean isEnable);
    void verButton(int textId,boolean isClickable);

    void cancelTimer();
    void shouMessage(String message);
    void resetBtnState();
    void onRegisterStart();
    void onRegisterEnd();
    public void getToActivity(Class<? extends BaseActivity> targetActivityClass, Bundle bundle);
}
