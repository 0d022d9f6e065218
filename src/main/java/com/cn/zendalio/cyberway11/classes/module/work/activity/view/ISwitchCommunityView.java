/*
 * Contract whose implementer gets request signals, error text and a List of nested
 * UserInfoBean.Community via showEmptyView.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.UserInfoBean;

import java.util.List;

public interface ISwitchCommunityView {
    void onRequestStart(boolean show);
    void onRequestEnd();
    void showErrorMsg(String errorMsg);
    void showEmptyView(List<UserInfoBean.Community> beans);
}
