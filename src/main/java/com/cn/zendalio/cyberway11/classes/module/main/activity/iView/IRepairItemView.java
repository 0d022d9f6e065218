/*
 * Declares the same six methods as IRepairItemListView: a RepairItem list, message text, two
 * request hooks, a refresh broadcast and back().
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

import com.cn.zendalio.cyberway11.classes.module.main.bean.RepairItem;

import java.util.List;

public interface IRepairItemView {
    void initRepairItem(List<RepairItem> repairItems);

    void showMessage(String message);

    void onRequestStart(boolean showDialog);

    void onRequestEnd();
    void sendRefreshBroadCastReceiver();

    void back();
}
