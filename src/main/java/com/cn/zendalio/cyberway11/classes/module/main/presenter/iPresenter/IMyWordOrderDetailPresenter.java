/*
 * Declares fifteen void calls, split between view wiring and order actions. returnorder,
 * closeOrder, hangUporder and cancelorder all take an order id plus a remark, while activeOrder
 * and RemoveMaintainItem take one id each.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

import android.content.Context;
import android.widget.LinearLayout;

import com.andview.refreshview.XRefreshView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public interface IMyWordOrderDetailPresenter {
    void activeOrder(String mOrderId);

    void returnorder(String mOrderId, String mRemark);

    void closeOrder(String mOrderId, String mRemark);

    /**
     * Receives the Context, the XRefreshView and eight LinearLayouts in one call. No other member
     * here takes these layouts.
     */
    void init(Context mContext, XRefreshView mXRefreshView, LinearLayout information, LinearLayout workOrderItems, LinearLayout workInformation,
              LinearLayout workHeadingInformation, LinearLayout mLl_photo, LinearLayout mLl_batch_layout,
              LinearLayout mLl_search_layout, LinearLayout mEmptyLayout);

    /**
     * Receives the XRefreshView and Context again, separately from init and in the reverse order
     * of init's Context-first signature.
     */
    void initXrfreshView(XRefreshView mXRefreshView, Context mContext);

    void receiveWorkingOrderList(String mOrder);

    /**
     * Takes photo paths as a concrete ArrayList of String, together with a List of File and the
     * order id.
     */
    void sendPhotoSign(String mOrderId, ArrayList<String> photoPath, List<File> mFileList);

    void setWorkOrderId(String mOrderId, String mTitle);

    void initAllotWorker(String mType, String mOrderId);

    void getWorkingDetail(String mID, String mStatus);

    /**
     * Accepts paths as a general List of String, unlike sendPhotoSign, which requires an
     * ArrayList.
     */
    void updatePhotoArrayList(List<String> mPaths);

    void hangUporder(String mOrderId, String mRemark);

    void cancelorder(String mOrderId, String mRemark);

    void RemoveMaintainItem(String mItemId);

    /**
     * The only order action here with a third argument: it takes an order, a remark and a type
     * string.
     */
    void zyAllowOrder(String mOrder, String mRemark, String mType);
}
