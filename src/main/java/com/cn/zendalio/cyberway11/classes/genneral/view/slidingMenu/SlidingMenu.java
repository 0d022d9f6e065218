package com.cn.zendalio.cyberway11.classes.genneral.view.slidingMenu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A left drawer. attachToActivity moves the activity's views into this layout, above the menu
 * (setMenu); the content slides right to show the menu, leaving the behind offset of it in view.
 * A swipe to the right opens the menu, from the left edge (touch mode 0) or from anywhere (1;
 * 2: never); a tap on the content or a swipe back closes it.
 */
public class SlidingMenu extends FrameLayout {

    private static final int TOUCHMODE_MARGIN = 0;
    private static final int TOUCHMODE_FULLSCREEN = 1;
    private static final int SLIDING_CONTENT = 1;

    private final FrameLayout behind;
    private final FrameLayout above;
    private final int touchSlop;
    private final int edgeWidth;
    private final Paint fadePaint = new Paint();

    private int touchModeAbove = TOUCHMODE_MARGIN;
    private int behindOffset;
    private int shadowWidth;
    private Drawable shadow;
    private float fadeDegree;
    private OnOpenedListener onOpenedListener;
    private OnClosedListener onClosedListener;

    private float offset;
    private boolean open;
    private float downX;
    private float downY;
    private float downOffset;

    public SlidingMenu(Context context) {
        super(context);
        behind = new FrameLayout(context);
        above = new FrameLayout(context);
        addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        behind.setVisibility(INVISIBLE);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        edgeWidth = (int) (48 * getResources().getDisplayMetrics().density);
        fadePaint.setColor(Color.BLACK);
    }

    /** Only the left menu (mode 0) is used. */
    public void setMode(int mode) {
    }

    public void setTouchModeAbove(int touchModeAbove) {
        this.touchModeAbove = touchModeAbove;
    }

    public void setShadowWidthRes(int resId) {
        shadowWidth = getResources().getDimensionPixelSize(resId);
        invalidate();
    }

    public void setShadowDrawable(int resId) {
        shadow = ContextCompat.getDrawable(getContext(), resId);
        invalidate();
    }

    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
        requestLayout();
    }

    /** How dark the menu is while it is covered: 0 not at all, 1 black. */
    public void setFadeDegree(float fadeDegree) {
        this.fadeDegree = fadeDegree;
    }

    /**
     * Puts this layout in the activity's place: slideStyle 1 slides the content area, 0 the whole
     * window below the status bar.
     */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup host = slideStyle == SLIDING_CONTENT
                ? (ViewGroup) activity.findViewById(android.R.id.content)
                : (ViewGroup) activity.getWindow().getDecorView();
        // The content needs the window's background, or the menu would show through it.
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        above.setBackgroundResource(a.getResourceId(0, 0));
        a.recycle();
        while (host.getChildCount() > 0) {
            View child = host.getChildAt(0);
            host.removeViewAt(0);
            above.addView(child);
        }
        host.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setMenu(int layoutId) {
        behind.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutId, behind, true);
    }

    public void setOnOpenedListener(OnOpenedListener onOpenedListener) {
        this.onOpenedListener = onOpenedListener;
    }

    public void setOnClosedListener(OnClosedListener onClosedListener) {
        this.onClosedListener = onClosedListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        behind.getLayoutParams().width = Math.max(0, MeasureSpec.getSize(widthMeasureSpec) - behindOffset);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void setOffset(float offset) {
        this.offset = offset;
        above.setTranslationX(offset);
        behind.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        invalidate();
    }

    /** Slides to fully open or closed and tells the listener when the state has changed. */
    private void settle(final boolean toOpen) {
        ValueAnimator animator = ValueAnimator.ofFloat(offset, toOpen ? behind.getWidth() : 0);
        animator.addUpdateListener(animation -> setOffset((Float) animation.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (open == toOpen) {
                    return;
                }
                open = toOpen;
                if (open && onOpenedListener != null) {
                    onOpenedListener.onOpened();
                } else if (!open && onClosedListener != null) {
                    onClosedListener.onClosed();
                }
            }
        });
        animator.start();
    }

    private boolean canDrag() {
        return offset > 0 || touchModeAbove == TOUCHMODE_FULLSCREEN
                || (touchModeAbove == TOUCHMODE_MARGIN && downX < edgeWidth);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downOffset = offset;
                // With the menu open, a touch on the content belongs to the menu.
                return offset > 0 && downX > offset;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                return canDrag() && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return canDrag();
            case MotionEvent.ACTION_MOVE:
                float x = downOffset + ev.getX() - downX;
                setOffset(Math.max(0, Math.min(behind.getWidth(), x)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean tap = Math.abs(ev.getX() - downX) < touchSlop;
                settle(!tap && offset > behind.getWidth() / 2f);
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (offset <= 0) {
            return;
        }
        // Darkens the uncovered part of the menu and shades the content's left edge.
        fadePaint.setAlpha((int) (255 * fadeDegree * (1 - offset / behind.getWidth())));
        canvas.drawRect(0, 0, offset, getHeight(), fadePaint);
        if (shadow != null) {
            shadow.setBounds((int) offset - shadowWidth, 0, (int) offset, getHeight());
            shadow.draw(canvas);
        }
    }

    public interface OnOpenedListener {
        void onOpened();
    }

    public interface OnClosedListener {
        void onClosed();
    }
}
