/*
 * Binds an XRefreshView and declares two paged loads, each taking only an int page.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface IWaitAllotOrderPresenter {
    void initXrfreshView(XRefreshView refreshView);

    void getWaitAllotOrder(int page);

    void getWaitCkeckOrder(int page);

}
