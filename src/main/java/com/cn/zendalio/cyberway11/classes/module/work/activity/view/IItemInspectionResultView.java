/*
 * Contract whose implementer gets request start and end signals, error text and an
 * XjinspectionItemRecord via fillData.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.work.bean.XjinspectionItemRecord;

public interface IItemInspectionResultView {
    void onRequestStart(boolean show);

    void onRequestEnd();

    void showErrorMsg(String errorMsg);

    void fillData(XjinspectionItemRecord bean);
}
