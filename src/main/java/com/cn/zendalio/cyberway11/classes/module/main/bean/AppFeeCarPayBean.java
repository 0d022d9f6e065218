/*
 * Holds one car payment record as five plain strings, each with a getter and setter that store or
 * return the value unchanged, so any field may be null or empty. The toString output lists all
 * five fields and prints "null" for any that are unset, which makes it usable for logging.
 */
package com.cn.zendalio.cyberway11.classes.module.main.bean;

public class AppFeeCarPayBean {
    String numberPlate;
    /**
     * Accessors for this field are named getStartTimestartTime and setStartTimestartTime, so any
     * mapping by property name must use that exact spelling.
     */
    String startTimestartTime;
    String endTime;
    String channelName;
    String payMethod;

    public String getNumberPlate() {
        return numberPlate;
    }

    public void setNumberPlate(String numberPlate) {
        this.numberPlate = numberPlate;
    }

    public String getStartTimestartTime() {
        return startTimestartTime;
    }

    public void setStartTimestartTime(String startTimestartTime) {
        this.startTimestartTime = startTimestartTime;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    @Override
    public String toString() {
        return "AppFeeCarPayBean{" +
                "numberPlate='" + numberPlate + '\'' +
                ", startTimestartTime='" + startTimestartTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", channelName='" + channelName + '\'' +
                ", payMethod='" + payMethod + '\'' +
                '}';
    }
}
