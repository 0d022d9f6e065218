/*
 * A single parameterless void call, so its inputs cannot come through this call.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

public interface IManageListPresenter {
    void getManageList();
}
