/*
 * Contract whose implementer gets request signals, error text via showErroeMsg, and a
 * WaitMaiterialBean list through updateData.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.work.bean.WaitMaiterialBean;

import java.util.List;

public interface IWaitCheckOrderView {
    void onRequestStart(boolean show);

    void onRequestEnd();

    void showErroeMsg(String msg);
    void updateData(List<WaitMaiterialBean> bean);
}
