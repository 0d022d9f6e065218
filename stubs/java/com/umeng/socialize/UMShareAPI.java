/*
 * Plain stand-in for the Umeng share SDK (com.umeng.socialize.UMShareAPI): there are no share
 * servers here; it keeps the app key it is started with.
 */
package com.umeng.socialize;

import android.content.Context;

public class UMShareAPI {

    private static String appKey;

    public static void init(Context context, String key) {
        appKey = key;
    }
}
