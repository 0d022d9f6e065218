/*
 * Working replacement for Android-PickerView 3.x (com.bigkoo.pickerview.OptionsPickerView): a
 * one-level option picker as a plain dialog listing the options (IPickerViewData items by their
 * getPickerViewText(), others by toString()). Tapping an option closes the dialog and reports
 * its index as options1 (options2 and options3 are 0) to the OnOptionsSelectListener.
 */
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {

    private final Builder builder;
    private List<T> options = new ArrayList<>();
    private AlertDialog dialog;

    private OptionsPickerView(Builder builder) {
        this.builder = builder;
    }

    public void setPicker(List<T> options) {
        this.options = options;
    }

    public void show() {
        String[] texts = new String[options.size()];
        for (int i = 0; i < texts.length; i++) {
            T option = options.get(i);
            texts[i] = option instanceof IPickerViewData ? ((IPickerViewData) option).getPickerViewText() : String.valueOf(option);
        }
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(builder.context);
        if (builder.titleText != null) {
            dialogBuilder.setTitle(builder.titleText);
        }
        dialogBuilder.setSingleChoiceItems(texts, builder.option1, (d, which) -> {
            d.dismiss();
            builder.listener.onOptionsSelect(which, 0, 0, dialog.getListView());
        });
        dialog = dialogBuilder.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {

        private final Context context;
        private final OnOptionsSelectListener listener;
        private String titleText;
        private int option1;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Look of the wheel's divider; the dialog has no wheel. */
        public Builder setDividerType(WheelView.DividerType dividerType) {
            return this;
        }

        /** Colour of the wheel's centre text; the dialog has no wheel. */
        public Builder setTextColorCenter(int textColorCenter) {
            return this;
        }

        /** Text size of the wheel; the dialog has no wheel. */
        public Builder setContentTextSize(int textSize) {
            return this;
        }

        /** The option marked when the picker opens (a one-level picker uses option1 only). */
        public Builder setSelectOptions(int option1, int option2, int option3) {
            this.option1 = option1;
            return this;
        }

        /** Whether the wheels wrap around; the dialog's list does not. */
        public Builder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
            return this;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }
}
