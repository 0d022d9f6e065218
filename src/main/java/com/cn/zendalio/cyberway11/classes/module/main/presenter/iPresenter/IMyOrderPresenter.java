/*
 * init takes four identifying strings, while getOrder takes only an int code, so in this contract
 * those strings reach getOrder only through init. cancelOrder takes its own order id.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

import android.content.Context;
import android.widget.LinearLayout;

import com.andview.refreshview.XRefreshView;

public interface IMyOrderPresenter {
    void init(String mOrderId, String mType, String mOffice, String mDeviceId);

    void initXrfreshView(Context mContext, XRefreshView mXRefreshView, LinearLayout mEmptyLayout);

    void getOrder(int code);

    void cancelOrder(String mOrderId);
}
