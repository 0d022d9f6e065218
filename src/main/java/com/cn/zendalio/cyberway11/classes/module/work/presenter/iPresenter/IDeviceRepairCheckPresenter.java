/*
 * Has the same two signatures as IDeviceMaintainCheckPresenter: an XRefreshView binding and a load
 * by status and device id.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface IDeviceRepairCheckPresenter {
    void initXrfreshView(XRefreshView refreshView);

    void getDeviceMainTian(int status, String deviceId);
}
