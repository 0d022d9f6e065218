/*
 * Both list calls take no arguments. Only the XRefreshView is passed in, through initXrfreshView.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface IManageOrderListPresenter {
    void initXrfreshView(XRefreshView mXRefreshView);

    void getManageOrderList();

    void getInspectionAppFormList();
}
