/*
 * Binds an XRefreshView, then loads pages filtered by a string serialNumber and an int
 * checkApplyState.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface IClubExaminePresenter {
    void initXrfreshView(XRefreshView refreshView);

    void getClubExamineList(String serialNumber, int checkApplyState, int page);
}
