/*
 * Contract whose implementer receives ChargeListBean and ItemBean lists, request start and end
 * signals, error text and a code string.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.work.bean.ChargeListBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.ItemBean;

import java.util.ArrayList;
import java.util.List;

public interface IChargeListView {
    void isEmptyView(List<ChargeListBean> beans);

    /**
     * Takes ArrayList, not List, so callers must pass that concrete type.
     */
    void fillItem(ArrayList<ItemBean> beans);

    void onRequestStart(boolean show);

    void onRequestEnd();

    void showErrorMsg(String error);

    void getQrCodeSuccess(String pioneerCode);
}
