package com.cn.zendalio.cyberway11.classes.module.work.bean;

/**
 * Holder of the card model type that two presenters declare lists of; nothing is read from it.
 */
public class CardBean {
    public static class CardBeanModel {
    }
}
