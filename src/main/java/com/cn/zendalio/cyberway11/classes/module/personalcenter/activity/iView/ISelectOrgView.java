/*
 * Lists the callbacks for a screen of OrgBean entries: loading start and end, a message, and
 * showEmptyView, which is handed the org list.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.iView;

import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.OrgBean;

import java.util.ArrayList;

public interface ISelectOrgView {
    //展示加载的UI
    void onRequestStart(boolean isUserRequest);
    //取消加载的UI
    void onRequestEnd();
    void showMessage(String message);
    void showEmptyView(ArrayList<OrgBean> orgList);
}
