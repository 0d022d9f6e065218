/*
 * One payment entry: received date, fee item names and amount, all kept as strings.
 */
package com.cn.zendalio.cyberway11.classes.module.main.bean;

public class PayBean {

    public String receivedDate;
    public String feeItemNames;
    public String amount;

}
