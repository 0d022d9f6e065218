package com.cn.zendalio.cyberway11.classes.module.work.bean;

/**
 * Row type of the material order list; the screen reads nothing from it.
 */
public class MaterialBean {
}
