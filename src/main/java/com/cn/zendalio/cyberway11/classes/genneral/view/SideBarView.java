/*
 * Draws the letters evenly over the view's height and maps a touch's y position to the same slots,
 * so the letter drawn in a slot is the one a touch there selects. The shared state is choose:
 * onTouchEvent sets it and onDraw highlights it in blue. Letters, the big-letter TextView and the
 * listener are set through setters, each of which may stay unset; with no letters, nothing is
 * drawn and touches are not taken.
 */
package com.cn.zendalio.cyberway11.classes.genneral.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The letter index bar beside a list sorted by pinyin: the letters (setbStrings) stand one under
 * the other over the whole height. Touching or sliding over a letter tells the listener that
 * letter and shows it large in the given TextView until the finger is lifted.
 */
public class SideBarView extends View {

    /**
     * Starts empty so onDraw and onTouchEvent return early until setbStrings is called; both
     * divide the height by this length.
     */
    private String[] bStrings = new String[0];
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    private TextView textView;
    /**
     * Index of the highlighted letter, -1 for none; it is cleared when the letters change or the
     * finger lifts.
     */
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12sp is converted to pixels for the screen's density and font scale.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setbStrings(String[] bStrings) {
        this.bStrings = bStrings;
        choose = -1;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.onTouchingLetterChangedListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bStrings.length == 0) {
            return;
        }
        // E.g. a height of 520 with 26 letters gives slots 20 pixels tall.
        float itemHeight = (float) getHeight() / bStrings.length;
        // ascent is negative and descent positive, so this offset puts the text's middle, not its
        // baseline, on the slot's centre line.
        float baseline = -(paint.ascent() + paint.descent()) / 2;
        for (int i = 0; i < bStrings.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#3F8EF7") : Color.parseColor("#666666"));
            canvas.drawText(bStrings[i], getWidth() / 2f, itemHeight * i + itemHeight / 2 + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bStrings.length == 0) {
            // Returning false on the down event means the rest of the gesture is not sent here.
            return false;
        }
        int action = event.getActionMasked();
        // Lifting or cancelling clears the highlight, the tinted background and the big letter.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            setBackgroundColor(Color.TRANSPARENT);
            if (textView != null) {
                textView.setVisibility(GONE);
            }
            invalidate();
            return true;
        }
        setBackgroundColor(Color.parseColor("#22000000"));
        // E.g. y 130 on a height of 520 with 26 letters: 130 / 520 * 26 = 6.5, cut to 6, the
        // seventh letter.
        int index = (int) (event.getY() / getHeight() * bStrings.length);
        // The range check drops moves that go above or below the view; the change check calls the
        // listener once per letter, not on every move within a slot.
        if (index != choose && index >= 0 && index < bStrings.length) {
            choose = index;
            if (onTouchingLetterChangedListener != null) {
                onTouchingLetterChangedListener.onTouchingLetterChanged(bStrings[index]);
            }
            if (textView != null) {
                textView.setText(bStrings[index]);
                textView.setVisibility(VISIBLE);
            }
            invalidate();
        }
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
