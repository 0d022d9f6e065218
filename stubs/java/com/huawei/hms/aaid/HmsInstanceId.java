/*
 * Plain stand-in for Huawei HMS Core push (com.huawei.hms.aaid.HmsInstanceId): there is no HMS
 * Core on this device, so no push token is ever given.
 */
package com.huawei.hms.aaid;

import android.content.Context;

import com.huawei.hms.common.ApiException;

public class HmsInstanceId {

    private HmsInstanceId() {
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    /** The push token; "" without HMS Core. */
    public String getToken(String appId, String scope) throws ApiException {
        return "";
    }
}
