/*
 * Presenter contract that loads a detail by uuid, fetches a received form by form number, and
 * switches checking on or off.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

public interface IXJCheckItemListPresenter {
    void getXjDetail(String uuid);

    void initStatus(boolean enableCheck);

    void getReceivedForm(String formNo);
}
