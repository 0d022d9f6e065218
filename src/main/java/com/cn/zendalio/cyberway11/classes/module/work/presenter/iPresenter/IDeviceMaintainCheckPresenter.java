/*
 * Binds an XRefreshView and loads records filtered by an int status and a device id string.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface IDeviceMaintainCheckPresenter {
    void initXrfreshView(XRefreshView refreshView);

    void getDeviceMainTian(int status, String deviceId);
}
