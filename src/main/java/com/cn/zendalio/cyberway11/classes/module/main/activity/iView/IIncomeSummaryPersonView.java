/*
 * Receives AddPersonBean rows, CommunityInfo and FeeIInfo lists, and a raw JSON string, plus
 * message text, request hooks and a refresh broadcast.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

import com.cn.zendalio.cyberway11.classes.module.main.bean.AddPersonBean;
import com.cn.zendalio.cyberway11.classes.module.main.bean.CommunityInfo;
import com.cn.zendalio.cyberway11.classes.module.main.bean.FeeIInfo;

import java.util.List;

public interface IIncomeSummaryPersonView {
    void initData(List<AddPersonBean> data);

    /**
     * The response arrives as an unparsed String, so any parsing of it falls to the implementer.
     */
    void showJson(String json);
    void showMessage(String message);

    void onRequestStart(boolean showDialog);

    void onRequestEnd();

    void sendRefreshBroadCastReceiver();
    void initCommunityInfos(List<CommunityInfo> communityInfos);
    void initFeeIInfos(List<FeeIInfo> incomeTypes);
}
