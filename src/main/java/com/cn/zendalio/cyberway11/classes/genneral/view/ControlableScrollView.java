package com.cn.zendalio.cyberway11.classes.genneral.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView that tells its listener when it has been scrolled to the bottom of its content
 * (e.g. to load the next page of a list).
 */
public class ControlableScrollView extends ScrollView {

    private OnScrollListener onScrollListener;

    public ControlableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        View content = getChildAt(0);
        if (onScrollListener != null && content != null && t > oldt
                && t + getHeight() >= content.getBottom() + getPaddingBottom()) {
            onScrollListener.onScroll(this);
        }
    }

    public interface OnScrollListener {
        void onScroll(ControlableScrollView scrollView);
    }
}
