/*
 * Passes a ContactBean list to initData, shows error text, and brackets a request with start and
 * end hooks.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

import com.cn.zendalio.cyberway11.classes.module.main.bean.ContactBean;

import java.util.List;

public interface IContactView {
    void showErrorMsg(String message);

    void initData(List<ContactBean> contactList);

    void onRequestStart(boolean showDialog);

    void onRequestEnd();
}
