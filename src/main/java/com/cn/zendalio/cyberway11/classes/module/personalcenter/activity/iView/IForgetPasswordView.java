/*
 * Lists the callbacks a presenter uses to drive a screen: enabling an EditText or a button,
 * cancelling a timer, showing a message, opening another activity, and marking when validation
 * starts and ends.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.iView;

import android.os.Bundle;
import android.widget.EditText;

import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;

public interface IForgetPasswordView {
    void toBack();

    void verEditText(EditText editText,boolean isEnable);
    void verButton(int textId,boolean isClickable);

    void cancelTimer();
    void shouMessage(String message);

    public void getToActivity(Class<? extends BaseActivity> targetActivityClass, Bundle bundle);

    void onValidateStart();
    void onValidateEnd();
}
