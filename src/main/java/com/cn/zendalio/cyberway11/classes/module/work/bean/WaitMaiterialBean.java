package com.cn.zendalio.cyberway11.classes.module.work.bean;

/**
 * Row type of the material orders waiting for a check; the screen reads nothing from it.
 */
public class WaitMaiterialBean {
}
