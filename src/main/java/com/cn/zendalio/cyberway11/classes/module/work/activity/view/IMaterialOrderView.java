/*
 * Contract whose implementer gets request signals, error text via showErroeMsg, and MaterialBean
 * lists through loadData and updateData.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.work.bean.MaterialBean;

import java.util.List;

public interface IMaterialOrderView {
    void onRequestStart(boolean show);

    void onRequestEnd();

    void showErroeMsg(String msg);
    void loadData(List<MaterialBean> beans);
    void updateData(List<MaterialBean> beans);
}
