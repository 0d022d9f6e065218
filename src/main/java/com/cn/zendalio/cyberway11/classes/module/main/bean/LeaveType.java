package com.cn.zendalio.cyberway11.classes.module.main.bean;

/**
 * 类目：请假模块的实体类
 */
public class LeaveType {
}
