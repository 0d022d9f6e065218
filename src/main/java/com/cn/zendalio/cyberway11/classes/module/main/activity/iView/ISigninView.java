/*
 * Message text, request hooks whose end takes a Context, a clock sign success callback, a
 * ClockRuleBean delivery, and initData taking a single string.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

import android.content.Context;

import com.cn.zendalio.cyberway11.classes.module.main.bean.ClockRuleBean;

public interface ISigninView {
    void showMessage(String message);

    void onRequestStart(boolean showDialog);

    void onRequestEnd(Context context);

    void clockSignSuccess();

    void getClockRuleSuccess(ClockRuleBean clockRule);

    void initData(String message);
}
