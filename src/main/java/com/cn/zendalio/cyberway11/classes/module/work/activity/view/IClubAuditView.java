/*
 * Contract whose implementer gets request signals, error text, AdvisorBean options and a
 * no-argument back call.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.work.bean.AdvisorBean;

import java.util.List;

public interface IClubAuditView {
    void onRequestStart(boolean show);

    void onRequestEnd();

    void showErrorMsg(String errorMsg);
    void initOptionData(List<AdvisorBean> beans);
    void back();
}
