/*
 * Loads by id, and agress or disagress acts on an order id.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

public interface IWaitCheckOrderPresenter {

    void getWaitCheckOrder(String id);

    void agress(String orderId);

    void disagress(String orderId);
}
