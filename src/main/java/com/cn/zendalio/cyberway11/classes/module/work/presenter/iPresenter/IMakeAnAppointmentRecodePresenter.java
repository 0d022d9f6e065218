/*
 * Binds an XRefreshView and loads pages filtered by start and end time strings and a keyword.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface IMakeAnAppointmentRecodePresenter {
    void initXrfreshView(XRefreshView refreshView);

    void getRecodeList(String startTime, String endTime, String keyword, int page);
}
