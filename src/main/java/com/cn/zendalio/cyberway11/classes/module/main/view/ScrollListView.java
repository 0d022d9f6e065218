/*
 * ListView that measures itself tall enough to show every row, so it can sit inside a scrolling
 * parent.
 */
package com.cn.zendalio.cyberway11.classes.module.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ScrollListView extends ListView {

    public ScrollListView(Context context) {
        super(context);
    }

    public ScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // 展开全部条目，以便嵌套在滚动容器中
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Only the height spec is replaced; Integer.MAX_VALUE >> 2 is the largest size that fits a
        // MeasureSpec's size bits.
        super.onMeasure(widthMeasureSpec, expandSpec);

    }
}
