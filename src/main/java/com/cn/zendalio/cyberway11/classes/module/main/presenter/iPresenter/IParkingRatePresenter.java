/*
 * getAppFeeCarPayListSum takes ten explicit arguments, while getAppFeeCarPayList and both CarLog
 * calls take none. init supplies an int page and an opt type.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface IParkingRatePresenter {
    void getCommunityList();

    void init(int mPage, int mOptType);

    void getAppFeeCarPayList();

    /**
     * Passes a boolean flag together with the refresh view.
     */
    void initXrfreshView(XRefreshView mXrefreshview, boolean flag);

    /**
     * mPageIndex and mPageSize are ints, and mIncludeCostType is the only boolean among the ten
     * arguments.
     */
    void getAppFeeCarPayListSum(String mParkingCommunityID, String mParkingBuildingID, String mParkingRoomID, String mCarBrand, String mCarColor, String mCarOwner, int mPageIndex, int mPageSize, String mKey, boolean mIncludeCostType);

    void getAppFeeCarLogListSum();

    void getAppFeeCarLogList();
}
