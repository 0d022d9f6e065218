package com.cn.zendalio.cyberway11.classes.genneral.utils;

import android.app.Activity;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Date pickers that write the picked date into a TextView, in the format the screens parse back.
 */
public class TimeSelectUtils {

    public static TimeSelectUtils newInstance() {
        return new TimeSelectUtils();
    }

    /**
     * A day, written as "yyyy-MM-dd".
     */
    public void showCustomTimePicker(Activity activity, TextView textView) {
        show(activity, textView, null, "yyyy-MM-dd");
    }

    /**
     * A month, written as "yyyy-MM".
     */
    public void showCustomTimePickerYYYYMM(Activity activity, TextView textView) {
        show(activity, textView, TimePickerView.Type.YEAR_MONTH, "yyyy-MM");
    }

    /**
     * A day, written with its time as "yyyy-MM-dd HH:mm:ss" (the picker gives the day's start).
     */
    public void showTimePicker(Activity activity, TextView textView) {
        show(activity, textView, null, "yyyy-MM-dd HH:mm:ss");
    }

    private void show(Activity activity, TextView textView, TimePickerView.Type type, String pattern) {
        TimePickerView.Builder builder = new TimePickerView.Builder(activity, (date, v) ->
                textView.setText(new SimpleDateFormat(pattern, Locale.CHINA).format(date)))
                .setSubmitText("确定")
                .setCancelText("取消");
        if (type != null) {
            builder.setType(type);
        }
        builder.build()
                .show();
    }
}
