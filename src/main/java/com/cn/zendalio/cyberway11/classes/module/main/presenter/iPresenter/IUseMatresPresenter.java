/*
 * initView has the same first five parameters as IFeeListPresenter.initView but no XRefreshView.
 * changeMatresList takes only a start date string.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

import android.content.Context;
import android.widget.LinearLayout;

public interface IUseMatresPresenter {
    void initView(Context mContext, LinearLayout mEmptyLayout, LinearLayout mHeadView, LinearLayout llType, LinearLayout llMonth);

    void getFeeList(String usrId);



    void changeMatresList(String mStartDate);
}
