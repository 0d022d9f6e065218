/*
 * initView hands over the Context, the XRefreshView, the ll_empty LinearLayout and a status
 * string. getWlList takes a type string with int limit and code.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

import android.content.Context;
import android.widget.LinearLayout;

import com.andview.refreshview.XRefreshView;

public interface IMyWlPresenter {
    void initView(Context mContext, XRefreshView mXRefreshView, LinearLayout ll_empty, String status);

    void getWlList(String mType, int mLimit, int mCode);
}
