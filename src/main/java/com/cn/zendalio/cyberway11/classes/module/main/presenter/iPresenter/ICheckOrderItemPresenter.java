/*
 * submit takes no arguments. The only order id this contract ever receives comes through
 * getRepairItemList.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface ICheckOrderItemPresenter {
    void initXrfreshView(XRefreshView mXRefreshView);

    void getRepairItemList(String mOrderId);

    void submit();
}
