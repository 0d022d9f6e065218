package com.cn.zendalio.cyberway11.classes.module.work.bean;

/**
 * Task counts per status for the inspection task tabs.
 */
public class DeviceStatusNumBean {
    private int ready;
    private int received;
    private int completed;

    public int getReady() {
        return ready;
    }

    public int getReceived() {
        return received;
    }

    public int getCompleted() {
        return completed;
    }
}
