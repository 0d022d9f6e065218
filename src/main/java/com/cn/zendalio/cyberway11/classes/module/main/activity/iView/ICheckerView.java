/*
 * Callbacks for error text, request start and end, back(), and isEmptyView, which receives the
 * ContactBean list itself rather than a flag.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

import com.cn.zendalio.cyberway11.classes.module.main.bean.ContactBean;

import java.util.List;

public interface ICheckerView {
    void showErrorMsg(String msssage);

    void onRequestStart(boolean showDialog);

    void onRequestEnd();

    void isEmptyView(List<ContactBean> contactList);

    void back();
}
