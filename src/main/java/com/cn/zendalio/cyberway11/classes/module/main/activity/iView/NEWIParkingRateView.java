/*
 * Callback contract for a screen that receives error messages, loading start and end, a community
 * info list, a demand approval list to check for an empty view, and raw response strings each
 * paired with an html name.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

import com.cn.zendalio.cyberway11.classes.module.main.bean.CommunityInfo;
import com.cn.zendalio.cyberway11.classes.module.main.bean.DemandApprovaBean;

import java.util.List;

public interface NEWIParkingRateView {
    void showErrorMsg(String errorMsg);

    void onRequestStart(boolean pullRefresh);//显示正在加载对话框

    void onRequestEnd();  //显示正在加载对话框结束

    void sumJson(String re, String htmlName);

    void initCommunityInfos(List<CommunityInfo> dataList);
    void isEmptyView(List<DemandApprovaBean> dataList);
    void ListJson(String re, String htmlName);
}
