package com.cn.zendalio.cyberway11.classes.genneral.utils;

import android.os.CountDownTimer;
import android.widget.CheckBox;
import android.widget.EditText;

/**
 * The countdown of the "获取验证码" button: while it runs the button shows the seconds left and,
 * like the phone number field, cannot be used; at the end both work again.
 */
public class TimeCount extends CountDownTimer {

    private final CheckBox button;
    private final EditText phone;

    public TimeCount(long millisInFuture, long countDownInterval, CheckBox button, EditText phone) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.phone = phone;
    }

    public void startTime() {
        button.setEnabled(false);
        button.setChecked(true);
        phone.setEnabled(false);
        start();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        button.setText("重新获取验证码");
        button.setChecked(false);
        button.setEnabled(true);
        phone.setEnabled(true);
    }
}
