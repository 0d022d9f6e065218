/*
 * Plain stand-in for the AMap location SDK (com.amap.api.location.AMapLocation): a fix as the
 * location "device" (AMapLocationClient) reports it; error code 0 means a valid fix.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    int errorCode;
    String city = "";
    String address = "";

    AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }
}
