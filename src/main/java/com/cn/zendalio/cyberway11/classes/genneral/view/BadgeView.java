package com.cn.zendalio.cyberway11.classes.genneral.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The small count badge beside an icon. The layouts give it its red round background, white small
 * text and its place; the screens set the count with setText and show or hide it.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
