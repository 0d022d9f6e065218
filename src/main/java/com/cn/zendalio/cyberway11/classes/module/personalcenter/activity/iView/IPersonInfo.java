/*
 * Lists the callbacks for a personal-information view: it receives a PersonInfo to show, loading
 * start and end signals, error text, logout and close events, and user data with address text and
 * an org id to store.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.iView;

import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.PersonInfo;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.UserInfoBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.SortBean;

import java.util.ArrayList;

public interface IPersonInfo {
    void updateData(PersonInfo info);//更新数据

    //展示加载的UI
    void onRequestStart(boolean isUserRequest);
    //取消加载的UI
    void onRequestEnd();
    void showErroeMsg(String msg);
    void loginOutSuccess();//退出登录成功
    void finishActivity();//完成页面
    void cacheLoginData(UserInfoBean userinfoBean, String defaultAddressInfo, String orgId);//数据存储

    void initPostData(ArrayList<SortBean> arrayList);
}
