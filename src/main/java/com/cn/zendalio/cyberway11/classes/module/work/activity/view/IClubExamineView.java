/*
 * Contract whose implementer gets request signals, error text and the ClubExamineBean list passed
 * to isEmptyView.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.work.bean.ClubExamineBean;

import java.util.List;

public interface IClubExamineView {
    void onRequestStart(boolean show);

    void onRequestEnd();

    void showErrorMsg(String error);
    void isEmptyView(List<ClubExamineBean> beans);
}
