/*
 * initXrfreshView takes the Context, the refresh view and an empty LinearLayout. getWorkingList
 * takes int limit and code, and initOrderState takes a type string.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

import android.content.Context;
import android.widget.LinearLayout;

import com.andview.refreshview.XRefreshView;

public interface IMyWorkFragementOrderPresenter {
    void initXrfreshView(Context mContext, XRefreshView mXRefreshView, LinearLayout mEmptyLayout);

    void getWorkingList(int limit, int code);

    void initOrderState(String mType);
}
