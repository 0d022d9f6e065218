/*
 * Lists the callbacks for a paged list of MessageListBean items: updateData delivers a fresh list,
 * loadMoreData a further batch, request start and end calls wrap each load, and goDetail opens one
 * CommunityAnBean.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.iView;

import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.CommunityAnBean;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.MessageListBean;

import java.util.List;

public interface IMessageDetailView {

    void initStatus();
    void updateData(List<MessageListBean> info);
    void loadMoreData(List<MessageListBean> info);

    //展示加载的UI
    void onRequestStart(boolean isUserRequest);
    //取消加载的UI
    void onRequestEnd();
    void showErroeMsg(String msg);

    void goDetail(CommunityAnBean bean);
}
