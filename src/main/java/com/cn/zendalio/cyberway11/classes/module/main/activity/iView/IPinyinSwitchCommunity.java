/*
 * Delivers PinyinCommunityBean and CityModel lists to an implementer, shows a message through
 * showMession, brackets a request and goes back.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

import com.cn.zendalio.cyberway11.classes.module.main.bean.PinyinCommunityBean;
import com.cn.zendalio.cyberway11.classes.module.main.view.CityModel;

import java.util.List;

public interface IPinyinSwitchCommunity {
    void getData(List<PinyinCommunityBean> pinyinCommunityBeans);

    void onRequestStart(boolean showDialog);


    void onRequestEnd();
    void showMession(String msg);

    void fillCity(List<CityModel> cities);
    void goBack();
}
