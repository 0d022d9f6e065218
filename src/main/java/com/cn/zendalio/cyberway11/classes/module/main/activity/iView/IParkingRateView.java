/*
 * Callbacks for a DemandApprovaBean list, a CommunityInfo list, error text and request hooks, plus
 * two raw JSON callbacks. Each JSON callback carries a stage string, and ListJson also carries a
 * shouldRecharge flag.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

import com.cn.zendalio.cyberway11.classes.module.main.bean.CommunityInfo;
import com.cn.zendalio.cyberway11.classes.module.main.bean.DemandApprovaBean;

import java.util.List;

public interface IParkingRateView  {
    void showErrorMsg(String message);

    void isEmptyView(List<DemandApprovaBean> data);

    void onRequestStart(boolean showDialog);

    void onRequestEnd();
    void isRefData();
    void sumJson(String json,String stage);
    void ListJson(String json,String stage,boolean shouldRecharge);
    void initCommunityInfos(List<CommunityInfo> communityInfos);
}
