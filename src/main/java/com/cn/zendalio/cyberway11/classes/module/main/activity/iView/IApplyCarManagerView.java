/*
 * Hands an implementer ChannelInfo and HouseBean lists, plus a message text, request start and end
 * hooks with no dialog flag, and back().
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

import com.cn.zendalio.cyberway11.classes.module.main.bean.ChannelInfo;
import com.cn.zendalio.cyberway11.classes.module.main.bean.HouseBean;

import java.util.List;

public interface IApplyCarManagerView {
    void channelData(List<ChannelInfo> channelInfo);

    void fillRoomNoList(List<HouseBean> house);

    void showMession(String message);

    void onRequestStart();

    void onRequestEnd();

    void back();
}
