/*
 * A horizontal strip of exactly two text tabs, where one tab at a time shows the selected colors.
 * init builds both tabs with the shared click listener and marks the first one selected. initTab
 * then fills in their labels and index tags, and the click listener reads that tag to report the
 * tapped index through OnTabSelectListener. setSelectTab only changes the colors and does not
 * notify the listener.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/*
 * 自定义切换标签视图
 * */
public class TopTabSelectView extends LinearLayout {
    private Context context;
    /**
     * Holds the two tabs built in init, in display order.
     */
    private List<TextView> view_list;
    private OnTabSelectListener onTabSelectListener;

    public TopTabSelectView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public TopTabSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public TopTabSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        view_list = new ArrayList<>();
        setOrientation(LinearLayout.HORIZONTAL);
        TextView textView1 = initTvw();
        TextView textView2 = initTvw();
        view_list.add(textView1);
        view_list.add(textView2);
        initSelectState(textView1);
        addView(textView1);
        addView(textView2);

    }

    private TextView initTvw() {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(10, 10, 10, 10);
        initState(textView);
        textView.setOnClickListener(onClickListener);
        return textView;
    }

    /**
     * Unselected style; initSelectState swaps the text and background color roles.
     */
    private void initState(TextView textView) {
        textView.setTextColor(Color.parseColor("#ffffff"));
        textView.setBackgroundColor(Color.parseColor("#0090d6"));
    }

    private void initSelectState(TextView textView) {
        textView.setTextColor(Color.parseColor("#008dd2"));
        textView.setBackgroundColor(Color.parseColor("#ffffff"));
    }

    /**
     * Instance field initializers run before the constructor body, so this listener already exists
     * when init() attaches it to each tab.
     */
    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is set only in initTab, so initTab must have labelled this tab before it can
            // be clicked.
            int pos = (int) v.getTag();
            for (TextView textView : view_list) {
                initState(textView);
            }
            initSelectState((TextView) v);
            if (onTabSelectListener != null) {
                onTabSelectListener.onTabSelect(pos);
            }
        }
    };

    /**
     * The data must have at most two entries, one per tab; entry i labels tab i and tags it with
     * i.
     */
    public void initTab(List<String> data) {
        for (int i = 0; i < data.size(); i++) {
            view_list.get(i).setText(data.get(i));
            view_list.get(i).setTag(i);
        }
    }

    /**
     * Example: setSelectTab(1) resets both tabs to the unselected colors and then highlights the
     * second one; unlike a tap, it calls no listener.
     */
    public void setSelectTab(int pos){
        for (TextView textView : view_list) {
            initState(textView);
        }
        initSelectState(view_list.get(pos));
    }

    public void setOnTabSelectListener(OnTabSelectListener onTabSelectListener) {
        this.onTabSelectListener = onTabSelectListener;
    }

    public interface OnTabSelectListener {
        void onTabSelect(int position);
    }




}
