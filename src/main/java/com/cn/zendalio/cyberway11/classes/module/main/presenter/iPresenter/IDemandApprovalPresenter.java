/*
 * getList takes no arguments. In this contract, init is the only way type, mode and key are passed
 * in.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface IDemandApprovalPresenter {
    void init(String mType,int mMode,String mKey);

    void getList();

    void initXrfreshView(XRefreshView mXRefreshView);
}
