/*
 * Lists the callbacks for a paged MessageListBean list: updateData and loadMoreData deliver data,
 * isEmptyView is handed the list to check, start and end calls wrap each load, and goDetail opens
 * a CommunityAnBean.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.iView;

import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.CommunityAnBean;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.MessageListBean;

import java.util.List;

public interface INoticeDetailView {
    void updateData(List<MessageListBean> info);
    void loadMoreData(List<MessageListBean> info);
    void isEmptyView(List<MessageListBean> info);
    //展示加载的UI
    void onRequestStart(boolean isUserRequest);
    //取消加载的UI
    void onRequestEnd();
    void showErroeMsg(String msg);

    void goDetail(CommunityAnBean bean);
}
