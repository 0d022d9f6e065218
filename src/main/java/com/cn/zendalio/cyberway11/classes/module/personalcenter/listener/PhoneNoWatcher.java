/*
 * Keeps a checkbox enabled only while the phone field holds a trimmed 11-character value that
 * StringUtil.checkMobileNumber accepts. Every other value disables it, and an 11-character value
 * that fails the check also shows a format-error toast.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.listener;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.CheckBox;
import android.widget.EditText;

import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

public class PhoneNoWatcher implements TextWatcher {
    private CheckBox checkBox;
    private EditText phoneNo;
    private Context context;

    public PhoneNoWatcher(EditText phoneNo, CheckBox button, Context context) {
        this.checkBox = button;
        this.phoneNo = phoneNo;
        this.context = context;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // With no checkbox the watcher does nothing. The text is read back from the field rather
        // than from s and then trimmed, so surrounding spaces never count toward the 11.
        if (checkBox != null) {
            String phoneStr = phoneNo.getText().toString().trim();
            if (StringUtil.isEmpty(phoneStr)) {
                checkBox.setEnabled(false);
            } else {
                // Lengths other than 11 disable the box silently, so no toast shows while a number
                // is still being typed.
                if (phoneStr.length() == 11) {
                    if (StringUtil.checkMobileNumber(phoneStr)) {
                        checkBox.setEnabled(true);
                    } else {
                        checkBox.setEnabled(false);
                        ToastUtil.show(context, "手机号码格式不正确");


                    }
                } else {
                    checkBox.setEnabled(false);
                }

            }
        }

    }
}
