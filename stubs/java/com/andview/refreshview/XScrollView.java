/*
 * Working replacement for XRefreshView's XScrollView (com.andview.refreshview): a ScrollView that
 * reports its scrolling to an OnScrollListener.
 */
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ScrollView;

/**
 * Each scroll change reaches the listener as SCROLL_STATE_TOUCH_SCROLL; arriveBottom is true once
 * it cannot scroll further down.
 */
public class XScrollView extends ScrollView {

    private OnScrollListener onScrollListener;

    public XScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScroll(l, t, oldl, oldt);
            onScrollListener.onScrollStateChanged(this, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL,
                    !canScrollVertically(1));
        }
    }

    public interface OnScrollListener {
        void onScrollStateChanged(ScrollView view, int scrollState, boolean arriveBottom);

        void onScroll(int l, int t, int oldl, int oldt);
    }
}
