/*
 * getmanagerOrder takes a string type and an int mCode. The refresh view is supplied through its
 * own call.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface IManagerOrderListPresenter {
    void initXrfreshView(XRefreshView mXRefreshView);

    void getmanagerOrder(String mType, int mCode);
}
