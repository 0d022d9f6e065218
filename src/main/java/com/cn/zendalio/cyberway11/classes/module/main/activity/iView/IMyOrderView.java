/*
 * Message text, request start and end without a dialog flag, and showEmptyView receiving an
 * ArrayList of OrderBean.OrderListBean.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

import com.cn.zendalio.cyberway11.classes.module.main.bean.OrderBean;

import java.util.ArrayList;

public interface IMyOrderView {
    void showMessage(String msssage);

    void onRequestStart();

    void onRequestEnd();
    void showEmptyView(ArrayList<OrderBean.OrderListBean> orderLists);
}
