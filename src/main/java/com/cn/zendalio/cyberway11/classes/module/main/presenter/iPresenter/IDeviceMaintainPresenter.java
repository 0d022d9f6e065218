/*
 * getDeviceMainTian takes an int mode and a keyword string. The XRefreshView arrives through a
 * separate void call.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface IDeviceMaintainPresenter {
    void initXrfreshView(XRefreshView mXRefreshView);

    void getDeviceMainTian(int mode,String keyword);

}
