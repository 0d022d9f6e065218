/*
 * Contract whose implementer gets request start and end signals, error text and a List of
 * MemberBean.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.work.bean.MemberBean;

import java.util.List;

public interface IMemberListView {
    void onRequestStart(boolean show);

    void onRequestEnd();

    void showErrorMsg(String msg);
    void isEmptyView(List<MemberBean> beans);
}
