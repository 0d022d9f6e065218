/*
 * Plain stand-in for the JPush SDK (cn.jpush.android.api.JPushInterface): there is no push
 * server here, so the device never gets a registration id.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    /** The id the push server gave this device; "" as long as it has given none. */
    public static String getRegistrationID(Context context) {
        return "";
    }
}
