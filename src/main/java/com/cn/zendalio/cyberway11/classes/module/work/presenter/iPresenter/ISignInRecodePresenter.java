/*
 * Binds an XRefreshView and loads pages between start and end time strings.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface ISignInRecodePresenter {
    void initXrfreshView(XRefreshView refreshView);

    void getRecodeList(String startTime, String endTime, int page);
}
