/*
 * Contract whose implementer gets request signals, error text, an OppointTimeBean list, and
 * per-time string calls to add, remove or set selectability.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.work.bean.OppointTimeBean;

import java.util.ArrayList;

public interface IOppointTimeView {
    void onRequestStart(boolean show);

    void onRequestEnd();

    void showErroeMsg(String msg);

    void initOppointTime(ArrayList<OppointTimeBean> beans);

    void addTimeZone(String time);

    void removeOppointTime(String time);

    void updateTimeSelectState(String time, boolean isCanSelect);
}
