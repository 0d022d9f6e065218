/*
 * Status strings drive both init and getCruiseTaskList, while getTaskNum is keyed by a user id
 * instead. Every method returns void, and the refresh view arrives separately.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface ICruiseTaskPresenter {
    void init(String status, int mode);

    void getCruiseTaskList(String status);

    void getTaskNum(String mUserId);

    void initXrfreshView(XRefreshView mXRefreshView);


}
