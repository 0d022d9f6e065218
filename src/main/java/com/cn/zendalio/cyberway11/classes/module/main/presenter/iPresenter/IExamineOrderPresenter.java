/*
 * One void call with seven string arguments, including separate examine-order and main-form-order
 * ids alongside an item id.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

public interface IExamineOrderPresenter {

    void orderExamine(String mExamineOrder, String mMainFormOrderID, String mPoroperty, String mItemId, String mCheckResult, String mRemark, String mFinshed);

}
