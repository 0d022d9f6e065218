/*
 * Contract whose implementer gets request signals, error text and SignInRecodeBean lists through
 * separate updateData and loadMoreData callbacks.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.work.bean.SignInRecodeBean;

import java.util.List;

public interface ISignInRecodeView {
    void onRequestStart(boolean show);

    void onRequestEnd();

    void showErrorMsg(String msg);

    void updateData(List<SignInRecodeBean> beans);

    void loadMoreData(List<SignInRecodeBean> beans);

}
