package com.cn.zendalio.cyberway11.classes.module.work.bean;

/**
 * A response holding one URL (the payment QR code page); read directly.
 */
public class CommonResBean {
    public String url;
}
