package com.cn.zendalio.cyberway11.classes.module.work.bean;

/**
 * The cars found for a number plate: a monthly car and/or a temporary car.
 */
public class QueryBean {
    private CarMonthCarBean monthCar;
    private CarMonthCarBean temporaryCar;

    public CarMonthCarBean getMonthCar() {
        return monthCar;
    }

    public CarMonthCarBean getTemporaryCar() {
        return temporaryCar;
    }
}
