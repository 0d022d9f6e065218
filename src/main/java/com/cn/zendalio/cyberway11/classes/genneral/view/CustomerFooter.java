package com.cn.zendalio.cyberway11.classes.genneral.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The footer row of the lists' XRefreshView: a centred "加载中…" line. show(false) hides the line;
 * the callers also hide the whole row with setVisibility.
 */
public class CustomerFooter extends LinearLayout {

    private final TextView content;

    public CustomerFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        content = new TextView(context);
        content.setText("加载中…");
        content.setTextSize(13);
        content.setTextColor(Color.GRAY);
        addView(content);
    }

    public void show(boolean show) {
        content.setVisibility(show ? VISIBLE : GONE);
    }
}
