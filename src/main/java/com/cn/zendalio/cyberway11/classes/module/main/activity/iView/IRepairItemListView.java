/*
 * Delivers a RepairItem list, shows message text, brackets a request, sends a refresh broadcast
 * and goes back.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

import com.cn.zendalio.cyberway11.classes.module.main.bean.RepairItem;

import java.util.List;

public interface IRepairItemListView {
    void initRepairItem(List<RepairItem> repairItems);

    void showMessage(String message);

    void onRequestStart(boolean showDialog);

    void onRequestEnd();
    void sendRefreshBroadCastReceiver();

    void back();
}
