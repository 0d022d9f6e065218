/*
 * Error text, request start and end hooks, and initData receiving one WordOrderDetail.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

import com.cn.zendalio.cyberway11.classes.module.main.bean.WordOrderDetail;

public interface IRepairDetailView {
    void showErroeMsg(String msssage);

    void onRequestStart(boolean showDialog);

    void onRequestEnd();

    void initData(WordOrderDetail data);
}
