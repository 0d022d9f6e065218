/*
 * Presenter contract that binds an XRefreshView, sets the order state as a String and loads the
 * list.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface IXjListPresenter {
    void initXrfreshView(XRefreshView xrfreshView);

    void getXjList();

    void initOrderState(String state);
}
