/*
 * init takes an id and an int state. getMaintainList takes nothing, so its filter cannot come from
 * its parameters.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface IMaintainItemAuditPresenter {
    void init(String id, int state);

    void initXrfreshView(XRefreshView refreshView);

    void getMaintainList();
}
