/*
 * Contract whose implementer gets request signals, error text and a RunformDetailBean through
 * fillData.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.work.bean.RunformDetailBean;

public interface IRunTaskDetailView {
    void onRequestStart(boolean show);

    void onRequestEnd();

    void showErrorMsg(String msg);

    void fillData(RunformDetailBean bean);
}
