package com.cn.zendalio.cyberway11.classes.module.work.bean;

import java.io.Serializable;

/**
 * One reading of a meter. The list of readings is passed to MeterDetailActivity as an Intent
 * extra. meterChange 0 = normal, 1 = moved meter, other = replaced meter.
 */
public class MemberShowDetailBean implements Serializable {
    private String accountingDate;
    private String currentRealNum;
    private int meterChange;

    public String getAccountingDate() {
        return accountingDate;
    }

    public String getCurrentRealNum() {
        return currentRealNum;
    }

    public int getMeterChange() {
        return meterChange;
    }
}
