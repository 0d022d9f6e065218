package com.cn.zendalio.cyberway11.classes.module.main.bean;

/**
 * 通行记录
 */
public class ThroughRecodeBean {
}
