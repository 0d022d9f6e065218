/*
 * Plain stand-in for the AMap location SDK (com.amap.api.location.AMapLocationClientOption): how
 * often AMapLocationClient reports and whether it reports the address.
 */
package com.amap.api.location;

public class AMapLocationClientOption {

    boolean onceLocation = false;
    long interval = 2000;
    boolean needAddress = true;

    /** How the real SDK combines GPS, Wi-Fi and cell towers; the stand-in has one source. */
    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    /** true: one fix, then the client stops; false: a fix every interval. */
    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    /** Whether the real SDK rescans Wi-Fi; the stand-in has no Wi-Fi. */
    public AMapLocationClientOption setWifiActiveScan(boolean wifiActiveScan) {
        return this;
    }

    /** Whether the real SDK accepts mock locations; the stand-in's fix is a setting anyway. */
    public AMapLocationClientOption setMockEnable(boolean mockEnable) {
        return this;
    }

    /** Milliseconds between fixes. */
    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public enum AMapLocationMode {
        Hight_Accuracy
    }
}
