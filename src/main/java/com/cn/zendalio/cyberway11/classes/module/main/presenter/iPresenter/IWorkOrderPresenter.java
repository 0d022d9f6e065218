/*
 * Has the same three shapes as IZyWorkOrderPresenter: a list request by int limit and code, a
 * setup taking Context, XRefreshView and a LinearLayout, and a call taking one order id.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

import android.content.Context;
import android.widget.LinearLayout;

import com.andview.refreshview.XRefreshView;

public interface IWorkOrderPresenter {
    void getWorkingOrderList(int limit,int code);

    void initXrfreshView(Context mContext, XRefreshView mXRefreshView, LinearLayout mEmptyLayout);

    void receiveWorkingOrderList(String mOrderId);
}
