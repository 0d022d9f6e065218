/*
 * A ViewGroup that arranges its visible children in a grid of equal cells, filling rows left to
 * right. The cell size set through the two setters drives both passes. onMeasure forces each child
 * to exactly that size and counts the rows. onLayout places the children by index using the same
 * column count. Gone children take no cell.
 */
package com.cn.zendalio.cyberway11.classes.genneral.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out in cells of one fixed size (setmCellWidth/setmCellHeight), left to right,
 * starting a new line when the next cell no longer fits the width. Each child gets exactly the cell
 * size.
 */
public class FixGridLayout extends ViewGroup {

    private int mCellWidth;
    private int mCellHeight;

    public FixGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmCellWidth(int mCellWidth) {
        this.mCellWidth = mCellWidth;
        // requestLayout reruns measure and layout so the new size takes effect.
        requestLayout();
    }

    public void setmCellHeight(int mCellHeight) {
        this.mCellHeight = mCellHeight;
        requestLayout();
    }

    private int columns(int width) {
        // Without a positive cell width, every child goes in its own row.
        if (mCellWidth <= 0) {
            return 1;
        }
        // There is at least one column even when a cell is wider than the space. For example, a
        // 300 px width with 20 px padding on each side and 80 px cells gives 260 / 80 = 3.
        return Math.max(1, (width - getPaddingLeft() - getPaddingRight()) / mCellWidth);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cellWidthSpec = MeasureSpec.makeMeasureSpec(mCellWidth, MeasureSpec.EXACTLY);
        int cellHeightSpec = MeasureSpec.makeMeasureSpec(mCellHeight, MeasureSpec.EXACTLY);
        int count = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(cellWidthSpec, cellHeightSpec);
                count++;
            }
        }
        int columns = columns(width);
        // Ceiling division: 7 children in 3 columns make 3 rows.
        int rows = (count + columns - 1) / columns;
        int height = getPaddingTop() + getPaddingBottom() + rows * mCellHeight;
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int columns = columns(r - l);
        int index = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int left = getPaddingLeft() + (index % columns) * mCellWidth;
            int top = getPaddingTop() + (index / columns) * mCellHeight;
            child.layout(left, top, left + mCellWidth, top + mCellHeight);
            index++;
        }
    }
}
