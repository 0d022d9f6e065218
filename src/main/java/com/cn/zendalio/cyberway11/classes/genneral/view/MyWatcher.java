package com.cn.zendalio.cyberway11.classes.genneral.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Limits a number field to at most integerDigits digits before the point and decimalDigits after
 * it (e.g. a score "10.0" with 2 and 1); extra digits are cut off as they are typed.
 */
public class MyWatcher implements TextWatcher {

    private final int integerDigits;
    private final int decimalDigits;

    public MyWatcher(int integerDigits, int decimalDigits) {
        this.integerDigits = integerDigits;
        this.decimalDigits = decimalDigits;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        int point = text.indexOf('.');
        int integerLength = point < 0 ? text.length() : point;
        if (integerLength > integerDigits) {
            s.delete(integerDigits, integerLength);
        } else if (point >= 0 && text.length() - point - 1 > decimalDigits) {
            s.delete(point + 1 + decimalDigits, text.length());
        }
    }
}
