package com.cn.zendalio.cyberway11.classes.module.main.view.VideoRecoding;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Time bar of the video recorder: a bar that shrinks from both ends towards the middle as the
 * recording runs. Progress counts the recorder's 20 ms ticks; at MAX_PROGRESS ticks (10 s) the
 * bar is used up and the listener is told once. While "cancel" is set (finger slid up) the bar is
 * drawn red instead of green.
 */
public class BothWayProgressBar extends View {

    private static final int MAX_PROGRESS = 500;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;
    private boolean cancel;
    private OnProgressEndListener onProgressEndListener;

    public interface OnProgressEndListener {
        void onProgressEndListener();
    }

    public BothWayProgressBar(Context context) {
        this(context, null);
    }

    public BothWayProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnProgressEndListener(OnProgressEndListener onProgressEndListener) {
        this.onProgressEndListener = onProgressEndListener;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
        invalidate();
    }

    public void setProgress(int progress) {
        boolean reachesEnd = this.progress < MAX_PROGRESS && progress >= MAX_PROGRESS;
        this.progress = progress;
        invalidate();
        if (reachesEnd && onProgressEndListener != null) {
            onProgressEndListener.onProgressEndListener();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress >= MAX_PROGRESS) {
            return;
        }
        int width = getWidth();
        // Each side loses half of the used share.
        float used = width / 2f * progress / MAX_PROGRESS;
        paint.setColor(cancel ? Color.RED : Color.GREEN);
        canvas.drawRect(used, 0, width - used, getHeight(), paint);
    }
}
