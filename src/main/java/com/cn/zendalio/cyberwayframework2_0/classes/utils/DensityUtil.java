/*
 * Reads a Context's display metrics for the screen's pixel size and for dp-to-px conversion;
 * getInstance returns a new object on each call.
 */
package com.cn.zendalio.cyberwayframework2_0.classes.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class DensityUtil {
    private final DisplayMetrics metrics;

    private DensityUtil(Context context) {
        metrics = context.getResources().getDisplayMetrics();
    }

    public static DensityUtil getInstance(Context context) {
        return new DensityUtil(context);
    }

    /**
     * The screen width and height in px.
     */
    public int[] getDensity() {
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static int dip2px(Context context, int dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 +
        // 0.5 = 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
