/*
 * getRecodeList takes start and end dates as strings. The XRefreshView is passed in separately.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface  IThroughRecodePresenter {
    void initXrfreshView(XRefreshView mXRefreshView);

    void getRecodeList(String mStartDate,String mEndDate);

}
