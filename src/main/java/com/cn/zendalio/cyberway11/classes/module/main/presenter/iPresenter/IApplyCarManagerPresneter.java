/*
 * submit takes eight strings, including mStime and mEtime as plain strings.
 * getCommunityByLoginUser takes no arguments, and every call returns void.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

public interface IApplyCarManagerPresneter {
    void submit(String mCarNumber, String mCarOwner, String mPhone, String mStime, String mEtime, String mType, String mGXAS, String mTYLT);

    void getChannelNumber(String mId);

    void getCommunityByLoginUser();
}
