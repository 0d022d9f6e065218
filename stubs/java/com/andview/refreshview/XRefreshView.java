/*
 * Working replacement for XRefreshView (com.andview.refreshview): a vertical container around one
 * scrolling child. Pulling down at the top of the child, or startRefresh(), starts a refresh
 * (listener.onRefresh()); pulling up at the bottom, or notifyLoadMore(), starts a load of more
 * (listener.onLoadMore(false)); stopRefresh()/stopLoadMore() end them. No header animation is
 * drawn: the content never moves, so it is always "pinned".
 */
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

public class XRefreshView extends LinearLayout {

    private XRefreshViewListener listener;
    private View footerView;

    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = false;
    private boolean autoLoadMore = true;
    private boolean moveForHorizontal = false;

    private boolean refreshing;
    private boolean loadingMore;

    private final int touchSlop;
    // A pull of this many pixels starts a refresh or a load of more when released.
    private final float pullDistance;
    private float downX;
    private float downY;

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = 60 * context.getResources().getDisplayMetrics().density;
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    /** true: a load of more starts by itself when the content reaches its end. */
    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    /** true: a refresh starts as soon as the view is shown. */
    public void setAutoRefresh(boolean autoRefresh) {
        if (autoRefresh) {
            post(this::startRefresh);
        }
    }

    /** true: horizontal drags stay with the child (e.g. a ViewPager inside). */
    public void setMoveForHorizontal(boolean moveForHorizontal) {
        this.moveForHorizontal = moveForHorizontal;
    }

    /** true: the content stays in place while the header is pulled; here it never moves. */
    public void setPinnedContent(boolean pinnedContent) {
    }

    /** The view shown below the content; it replaces any earlier footer. */
    public void setCustomFooterView(View footer) {
        if (footerView != null) {
            removeView(footerView);
        }
        footerView = footer;
        addView(footer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void startRefresh() {
        if (listener == null && !isAttachedToWindow()) {
            // Started before the screen set its listener and showed the view: the refresh runs
            // once the view is attached, as the library's does once its header is laid out.
            post(this::startRefresh);
            return;
        }
        if (!pullRefreshEnable || refreshing || loadingMore) {
            return;
        }
        refreshing = true;
        if (listener != null) {
            listener.onRefresh();
        }
    }

    public void stopRefresh() {
        refreshing = false;
    }

    /** Starts a load of more, as a pull-up at the end of the content does. */
    public void notifyLoadMore() {
        if (!pullLoadEnable || loadingMore || refreshing) {
            return;
        }
        loadingMore = true;
        if (listener != null) {
            listener.onLoadMore(false);
        }
    }

    public void stopLoadMore() {
        loadingMore = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollChanged);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollChanged);
        super.onDetachedFromWindow();
    }

    // With auto load on, scrolling the content to its end starts a load of more.
    private final ViewTreeObserver.OnScrollChangedListener scrollChanged = () -> {
        View content = content();
        if (autoLoadMore && content != null && content.canScrollVertically(-1) && !content.canScrollVertically(1)) {
            notifyLoadMore();
        }
    };

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                float dx = ev.getX() - downX;
                if (Math.abs(dy) <= touchSlop || (moveForHorizontal && Math.abs(dx) > Math.abs(dy))) {
                    return false;
                }
                View content = content();
                if (dy > 0) {
                    return pullRefreshEnable && (content == null || !content.canScrollVertically(-1));
                }
                return pullLoadEnable && (content == null || !content.canScrollVertically(1));
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dy > 0 && listener != null) {
                    listener.onHeaderMove(Math.min(1.0, dy / pullDistance), (int) dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    listener.onRelease(dy);
                }
                if (dy >= pullDistance) {
                    startRefresh();
                } else if (-dy >= pullDistance) {
                    notifyLoadMore();
                }
                return true;
            default:
                return true;
        }
    }

    /** The scrolling child: the first child that is not the footer. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != footerView) {
                return getChildAt(i);
            }
        }
        return null;
    }

    public interface XRefreshViewListener {
        void onRefresh();

        void onLoadMore(boolean isSilence);

        void onRelease(float direction);

        void onHeaderMove(double headerMovePercent, int offsetY);
    }
}
