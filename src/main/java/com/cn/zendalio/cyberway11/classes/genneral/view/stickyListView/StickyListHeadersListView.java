package com.cn.zendalio.cyberway11.classes.genneral.view.stickyListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * A FrameLayout around a ListView; the list's rows and visible positions are read through it
 * (e.g. to tell whether the list is at its top or bottom).
 */
public class StickyListHeadersListView extends FrameLayout {

    private final ListView list;

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        list = new ListView(context);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public View getListChildAt(int index) {
        return list.getChildAt(index);
    }

    public int getListChildCount() {
        return list.getChildCount();
    }

    public int getFirstVisiblePosition() {
        return list.getFirstVisiblePosition();
    }

    public int getLastVisiblePosition() {
        return list.getLastVisiblePosition();
    }

    public int getCount() {
        return list.getCount();
    }
}
