package com.cn.zendalio.cyberway11.classes.module.work.bean;

/**
 * The owner data of one car (monthly or temporary) found by its number plate.
 */
public class CarMonthCarBean {
    private String name;
    private String phoneNumber;
    private String houseName;
    private String numberPlate;

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getHouseName() {
        return houseName;
    }

    public String getNumberPlate() {
        return numberPlate;
    }
}
