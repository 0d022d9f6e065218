package com.cn.zendalio.cyberway11.classes.genneral.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.config.Constants;

/**
 * The number-plate keyboard: a panel of keys at the bottom of the screen that types into the
 * plate's cells one character each, in order. The first cell takes a province, the others
 * letters and digits. When the last cell is filled, or "完成" is pressed, the plate is broadcast
 * (action Constants.INPUT_LICENSE_COMPLETE, extra Constants.INPUT_LICENSE_KEY) to the screen.
 * The panel does not take the key focus, so the screen's Back handling still runs.
 */
public class LicenseKeyboardUtil {

    private static final String PROVINCES = "京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼";
    /**
     * Plates use no I and no O; the last characters are the special plate suffixes.
     */
    private static final String LETTERS_DIGITS = "1234567890QWERTYUPASDFGHJKLZXCVBNM港澳学警领";
    private static final int KEYS_PER_ROW = 10;

    private final Activity activity;
    private final TextView[] cells;
    private final PopupWindow popup;
    private final LinearLayout provinceKeys;
    private final LinearLayout letterKeys;

    public LicenseKeyboardUtil(Activity activity, TextView[] cells) {
        this.activity = activity;
        this.cells = cells;
        provinceKeys = keyPanel(PROVINCES);
        letterKeys = keyPanel(LETTERS_DIGITS);

        LinearLayout keyboard = new LinearLayout(activity);
        keyboard.setOrientation(LinearLayout.VERTICAL);
        keyboard.setBackgroundColor(Color.parseColor("#D2D5DB"));
        keyboard.setPadding(0, ScreenUtils.dp2px(4), 0, ScreenUtils.dp2px(4));
        keyboard.addView(provinceKeys);
        keyboard.addView(letterKeys);
        LinearLayout actions = row();
        actions.addView(key("删除", v -> delete()), keyParams(KEYS_PER_ROW / 2f));
        actions.addView(key("完成", v -> {
            complete();
            hideKeyboard();
        }), keyParams(KEYS_PER_ROW / 2f));
        keyboard.addView(actions);

        popup = new PopupWindow(keyboard, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setFocusable(false);
        popup.setOutsideTouchable(false);
    }

    public void showKeyboard() {
        refresh();
        if (!popup.isShowing()) {
            popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    public void hideKeyboard() {
        if (popup.isShowing()) {
            popup.dismiss();
        }
    }

    public boolean isShow() {
        return popup.isShowing();
    }

    private void input(String character) {
        int next = nextEmptyCell();
        if (next == cells.length) {
            return;
        }
        cells[next].setText(character);
        refresh();
        if (nextEmptyCell() == cells.length) {
            complete();
        }
    }

    /**
     * Clears the last filled cell.
     */
    private void delete() {
        for (int i = cells.length - 1; i >= 0; i--) {
            if (cells[i].getText().length() > 0) {
                cells[i].setText("");
                break;
            }
        }
        refresh();
    }

    private void complete() {
        StringBuilder plate = new StringBuilder();
        for (TextView cell : cells) {
            plate.append(cell.getText().toString().trim());
        }
        Intent intent = new Intent(Constants.INPUT_LICENSE_COMPLETE);
        intent.putExtra(Constants.INPUT_LICENSE_KEY, plate.toString());
        intent.setPackage(activity.getPackageName());
        activity.sendBroadcast(intent);
    }

    private int nextEmptyCell() {
        for (int i = 0; i < cells.length; i++) {
            if (cells[i].getText().length() == 0) {
                return i;
            }
        }
        return cells.length;
    }

    /**
     * Provinces while the first cell is empty, letters and digits after it.
     */
    private void refresh() {
        boolean province = nextEmptyCell() == 0;
        provinceKeys.setVisibility(province ? View.VISIBLE : View.GONE);
        letterKeys.setVisibility(province ? View.GONE : View.VISIBLE);
    }

    private LinearLayout keyPanel(String characters) {
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        LinearLayout row = null;
        for (int i = 0; i < characters.length(); i++) {
            if (i % KEYS_PER_ROW == 0) {
                row = row();
                panel.addView(row);
            }
            String character = String.valueOf(characters.charAt(i));
            row.addView(key(character, v -> input(character)), keyParams(1));
        }
        return panel;
    }

    private LinearLayout row() {
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setWeightSum(KEYS_PER_ROW);
        return row;
    }

    private LinearLayout.LayoutParams keyParams(float weight) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ScreenUtils.dp2px(44), weight);
        int gap = ScreenUtils.dp2px(2);
        params.setMargins(gap, gap, gap, gap);
        return params;
    }

    private TextView key(String text, View.OnClickListener listener) {
        TextView key = new TextView(activity);
        key.setText(text);
        key.setTextSize(18);
        key.setTextColor(Color.BLACK);
        key.setGravity(Gravity.CENTER);
        key.setBackgroundColor(Color.WHITE);
        key.setOnClickListener(listener);
        return key;
    }
}
