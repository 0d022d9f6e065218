/*
 * Single-method contract: the implementer receives a List of AddPersonBean through initData.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.main.bean.AddPersonBean;

import java.util.List;

public interface ISelectWorkerView {
    void initData(List<AddPersonBean> beans);
}
