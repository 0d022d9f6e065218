/*
 * Single callback that hands a task list screen its device status counts.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.work.bean.DeviceStatusNumBean;

public interface IXJTaskListView {
    void initNUm(DeviceStatusNumBean deviceStatusNumBean);

}
