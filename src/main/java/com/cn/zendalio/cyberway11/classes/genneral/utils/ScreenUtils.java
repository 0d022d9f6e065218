/*
 * Converts dp to pixels and reads the screen's pixel size from the display metrics.
 */
package com.cn.zendalio.cyberway11.classes.genneral.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Screen size and dp to pixel conversion.
 */
public class ScreenUtils {

    public static int dp2px(float dp) {
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5, which
        // truncates to 28. System resources are used, so no Context is needed.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
