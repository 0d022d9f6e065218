/*
 * Error text, request start and end hooks without a dialog flag, and initData receiving one
 * OrderDetailBean.Order.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

import com.cn.zendalio.cyberway11.classes.module.main.bean.OrderDetailBean;

public interface IMyOrderDetailView {
    void showErroeMsg(String msssage);

    void onRequestStart();

    void onRequestEnd();

    void initData(OrderDetailBean.Order data);
}
