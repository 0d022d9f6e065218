/*
 * One void call whose only argument is an order id string.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

public interface IRepairDetailPresenter {
    void getRepairDetail(String mOrderId);
}
