package com.cn.zendalio.cyberway11.classes.module.main.bean;

import java.io.Serializable;

/**
 * Today's clock-in rule: the place (latitude/longitude) and the allowed distance in metres, the
 * clock type (0 sign in, 1 sign out), the start/end times in epoch milliseconds and the id of the
 * result record to clock against. needImg is set by the app.
 */
public class ClockRuleBean implements Serializable {

    private String clockResultInfoId;
    private int clockType;
    private double distance;
    private long startTime;
    private long endTime;
    private double latitude;
    private double longitude;
    private boolean needImg;

    public String getClockResultInfoId() {
        return clockResultInfoId;
    }

    public int getClockType() {
        return clockType;
    }

    public double getDistance() {
        return distance;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public boolean isNeedImg() {
        return needImg;
    }

    public void setNeedImg(boolean needImg) {
        this.needImg = needImg;
    }
}
