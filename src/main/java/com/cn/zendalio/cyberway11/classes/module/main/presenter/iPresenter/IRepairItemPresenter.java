/*
 * Uses the same method names as IRepairItemListPresenter with different arguments: the list call
 * has no type id, and addMaintainItem takes an item id and an order code.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface IRepairItemPresenter  {


     void initXrfreshView(XRefreshView mXRefreshView);

     void getRepairItemList(String mCommunityID, String keyWord);


     void addMaintainItem(String mItemID, String mOrderCode);

}
