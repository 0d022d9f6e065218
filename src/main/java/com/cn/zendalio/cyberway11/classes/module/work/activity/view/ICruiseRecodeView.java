/*
 * Contract whose implementer gets request signals, error text, a List of CruiseRecodeBean and an
 * ArrayList of ItemBean.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.work.bean.CruiseRecodeBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.ItemBean;

import java.util.ArrayList;
import java.util.List;

public interface ICruiseRecodeView {
    void onRequestStart(boolean show);

    void onRequestEnd();

    void showErrorMsg(String errorMsg);

    void isEmptyView(List<CruiseRecodeBean> beans);
    /**
     * Needs an ArrayList, unlike the List that isEmptyView accepts.
     */
    void fillItem(ArrayList<ItemBean> beans);
}
