/*
 * Mutable data holder: every field has a getter and a setter, and no method checks or links the
 * values, so keeping num between zero and max is left to the code that changes it.
 */
package com.cn.zendalio.cyberway11.classes.module.main.bean;

/**
 * A material the user has picked, stored as JSON under "spSelectWlData": num chosen (at most max,
 * the stock) at price per priceUnit.
 */
public class MySelectWlBean {

    private String id;
    private String name;
    private String stockId;
    private int num;
    /**
     * The stock available for this material; setNum does not compare against it.
     */
    private int max;
    /**
     * price is a double here, while SelectWlBean.MaiterialList carries price and num as text, so
     * values moving between the two must be parsed or formatted by the caller.
     */
    private double price;
    private String priceUnit;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStockId() {
        return stockId;
    }

    public void setStockId(String stockId) {
        this.stockId = stockId;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }
}
