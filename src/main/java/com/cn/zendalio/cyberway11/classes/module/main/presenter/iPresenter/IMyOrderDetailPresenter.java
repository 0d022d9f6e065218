/*
 * One void call whose only input is an order id string.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

public interface IMyOrderDetailPresenter {
    void getMyOrderDetail(String mOrderId);
}
