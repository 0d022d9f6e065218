/*
 * init takes a status string and an int type. getType has no parameters, and every method here
 * returns void.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface IDeviceMonitorPresenter {
    void init(String status,int type);

    void initXrfreshView(XRefreshView mXRefreshView);

  void getType();

}
