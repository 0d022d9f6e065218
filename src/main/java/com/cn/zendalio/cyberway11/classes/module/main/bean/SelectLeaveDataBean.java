/*
 * Two public string lists of choices for a leave form; either list may be null.
 */
package com.cn.zendalio.cyberway11.classes.module.main.bean;

import java.util.List;

public class SelectLeaveDataBean {
    public List<String>leaveType;//假类型
    public List<String>timeUnit;//时长单位天时
}
