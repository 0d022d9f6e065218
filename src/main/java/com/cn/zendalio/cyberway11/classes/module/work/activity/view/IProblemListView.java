/*
 * Contract whose implementer gets request signals, error text and an ArrayList of nested
 * ProblemBean.Problem via isEmptyView.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.work.bean.ProblemBean;

import java.util.ArrayList;

public interface IProblemListView {
    void onRequestStart(boolean show);

    void onRequestEnd();

    void showErrorMsg(String msg);
    void isEmptyView(ArrayList<ProblemBean.Problem> beans);
}
