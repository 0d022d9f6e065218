/*
 * initView receives the Context, four LinearLayouts and the XRefreshView in one call, and is the
 * only member given views. getFeeList takes a room id, sendYzFeeForm takes two strings, and both
 * return void.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

import android.content.Context;
import android.widget.LinearLayout;

import com.andview.refreshview.XRefreshView;

public interface IFeeListPresenter {
    void initView(Context mContext, LinearLayout mEmptyLayout, LinearLayout mHeadView, LinearLayout llType, LinearLayout llMonth, XRefreshView mXrefreshview);

    void getFeeList(String mroomId);

    void sendYzFeeForm(String mCarId, String mPlace);
}
