/*
 * Holds one tagged count pair, a numerator over a denominator, both starting at 0.
 */
package com.cn.zendalio.cyberway11.classes.module.main.bean;

public class WorkSummary {

    /**
     * tagName : 已完成
     * numerator : 0
     * denominator : 0
     */

    public String tagName;
    public int numerator;
    public int denominator;

}
