/*
 * A GridView that measures to the full height of its content instead of scrolling, and draws grey
 * separator lines between its child cells after the normal drawing pass.
 */
package com.cn.zendalio.cyberway11.classes.module.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.gzcf.YunZhuEmployee.R;

public class LineGridView extends GridView {
    public LineGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LineGridView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    public LineGridView(Context paramContext) {
        super(paramContext);
    }

    /**
     * 设置不滚动
     */
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits in a MeasureSpec. With AT_MOST, the
        // grid reports the height all its rows need, for example when it sits inside a ScrollView.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);

    }

    protected void dispatchDraw(Canvas paramCanvas) {
        super.dispatchDraw(paramCanvas);

        View childView = getChildAt(0);
        // Nothing is drawn without children or before they are laid out. This also keeps the
        // division below from dividing by zero.
        if (childView == null || childView.getWidth() == 0) {
            return;
        }
        // Despite its name, this value is the number of columns: a 900 px grid with 300 px cells
        // gives 3.
        int columnWidth = getWidth() / childView.getWidth();
        int count = this.getChildCount();
        Paint localPaint = new Paint();
        localPaint.setStyle(Paint.Style.STROKE);
        localPaint.setColor(getContext().getResources().getColor(R.color.gray_99));
        for (int i = 0; i < count; i++) {
            childView = getChildAt(i);
            // With 3 columns and 8 children, i+1 values 3 and 6 end a row and get only a bottom
            // line. count - count % 3 = 6, so cells 7 and 8 form the last partial row and get only
            // a right line. All other cells get both lines.
            if ((i + 1) % columnWidth == 0) {
                paramCanvas.drawLine(childView.getLeft(), childView.getBottom(), childView.getRight(), childView.getBottom(), localPaint);
            } else if ((i + 1) > (count - (count % columnWidth))) {
                paramCanvas.drawLine(childView.getRight(), childView.getTop(), childView.getRight(), childView.getBottom(), localPaint);
            } else {
                paramCanvas.drawLine(childView.getRight(), childView.getTop(), childView.getRight(), childView.getBottom(), localPaint);
                paramCanvas.drawLine(childView.getLeft(), childView.getBottom(), childView.getRight(), childView.getBottom(), localPaint);
            }
        }
    }
}
