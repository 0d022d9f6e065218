/*
 * Sets a FeeOrder, refreshes the fee list, shows total and hourly fees as strings, toggles the
 * edit and bottom buttons, and brackets a request whose end hook takes a Context.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

import android.content.Context;

import com.cn.zendalio.cyberway11.classes.module.main.bean.FeeOrder;

public interface IFeeListView {
    public void setFeeOrder(FeeOrder order);
    public void refreshFeeList();

    public void updateTotalFee(String fee);

    public void updateHourFee(String time);

    public void isShowEditBtn(boolean bool);

    public void isShowBottomBtn(boolean bool);

    public void back();

    public void showMessage(String message);

    public void onRequestStart(boolean showDialog);

    public void onRequestEnd(Context context);
}
