/*
 * The two getListData calls share one signature, an id plus start and end strings, and differ only
 * in their RSR and His suffixes.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

public interface IIncomeSummaryPresenter {
    void getCommunityList();

    void getFeeItemIds();

    void getListDataForAppRSR(String mId, String mStart, String mEnd);

    void getListDataForAppHis(String mId, String mStart, String mEnd);
}
