/*
 * Declares one void call that loads detail by id.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

public interface IDevicexjDetailPresenter {
    void getXjDetail(String id);
}
