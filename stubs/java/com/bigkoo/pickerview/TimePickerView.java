/*
 * Working replacement for Android-PickerView 3.x (com.bigkoo.pickerview.TimePickerView): a time
 * picker as the system date picker dialog, opened on today. Confirming reports the picked date
 * to the OnTimeSelectListener (for Type.YEAR_MONTH the first day of the picked month, 00:00).
 */
package com.bigkoo.pickerview;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    private final Builder builder;

    private TimePickerView(Builder builder) {
        this.builder = builder;
    }

    public void show() {
        DatePickerDialog.OnDateSetListener onDateSet = (view, year, month, dayOfMonth) -> {
            Calendar picked = Calendar.getInstance();
            picked.clear();
            picked.set(year, month, builder.type == Type.YEAR_MONTH ? 1 : dayOfMonth);
            builder.listener.onTimeSelect(picked.getTime(), view);
        };
        Calendar today = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(builder.context, onDateSet,
                today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        if (builder.submitText != null) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, builder.submitText, dialog);
        }
        if (builder.cancelText != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, builder.cancelText, dialog);
        }
        dialog.setCanceledOnTouchOutside(builder.outSideCancelable);
        dialog.show();
        if (builder.submitColor != null) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(builder.submitColor);
        }
        if (builder.cancelColor != null) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(builder.cancelColor);
        }
    }

    public enum Type {
        YEAR_MONTH
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {

        private final Context context;
        private final OnTimeSelectListener listener;
        private Type type;
        private String submitText;
        private String cancelText;
        private Integer submitColor;
        private Integer cancelColor;
        private boolean outSideCancelable = true;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setSubmitText(String submitText) {
            this.submitText = submitText;
            return this;
        }

        /** Text size of the wheels; the system date picker has its own. */
        public Builder setContentSize(int contentSize) {
            return this;
        }

        /** Text size of the title; the system date picker has its own. */
        public Builder setTitleSize(int titleSize) {
            return this;
        }

        public Builder setOutSideCancelable(boolean outSideCancelable) {
            this.outSideCancelable = outSideCancelable;
            return this;
        }

        /** Whether the wheels wrap around; the system date picker decides. */
        public Builder isCyclic(boolean cyclic) {
            return this;
        }

        /** Colour of the wheels' centre text; the system date picker has its own. */
        public Builder setTextColorCenter(int textColorCenter) {
            return this;
        }

        public Builder setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
