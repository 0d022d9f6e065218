/*
 * getRepairItemList takes keyword, type id and community id. addMaintainItem reuses the type and
 * community ids, and the refresh view arrives separately.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface IRepairItemListPresenter {
    void initXrfreshView(XRefreshView mXRefreshView);

    void getRepairItemList(String mKeyWord, String mTpeId, String mCommunityId);

    void addMaintainItem(String mTypeID, String mCommunityId);
}
