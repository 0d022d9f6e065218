/*
 * Plain stand-in for the AMap map SDK (com.amap.api.maps.MapsInitializer): keeps the API key and
 * the privacy consent the app gives.
 */
package com.amap.api.maps;

import android.content.Context;

public class MapsInitializer {

    private static String apiKey;
    private static boolean privacyContains;
    private static boolean privacyShown;
    private static boolean privacyAgreed;

    public static void setApiKey(String key) {
        apiKey = key;
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyContains = isContains;
        privacyShown = isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }
}
