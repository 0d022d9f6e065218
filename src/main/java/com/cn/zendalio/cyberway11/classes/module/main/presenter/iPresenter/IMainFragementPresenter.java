/*
 * Declares twelve void calls, most without arguments, so none of them returns loaded data to its
 * caller. Views arrive only through onClick, the anchor given to showScanPopwin, and
 * initXrfreshView.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

import android.view.View;

import com.andview.refreshview.XRefreshView;

public interface IMainFragementPresenter {

    void loadData();

    void uploadSignIn(String mSignInTime, String mSignInLocation, String mSignStatus);

    void getClockInstatus();

    void onClick(View v);

    void getBacklogList();

    void showScanPopwin(View anchor);

    void scanClock(String mLocation);

    void getWorkerHandingFormCount();

    void initXrfreshView(XRefreshView mXRefreshView);

    void getMenuList();

    /**
     * Takes user id, location and community id explicitly, while scanClock receives only a
     * location.
     */
    void clockinCheck(String mUserId, String mLoaction, String mCommunityId);
    void hasNews();

}
