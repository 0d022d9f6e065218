/*
 * Error text and request start and end callbacks, plus fill, which receives one WordOrderDetail.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

import com.cn.zendalio.cyberway11.classes.module.main.bean.WordOrderDetail;

public interface IItemAuditView {
    void showErrorMsg(String message);

    void onRequestStart(boolean showDialog);

    void onRequestEnd();

    void fill(WordOrderDetail data);


}
