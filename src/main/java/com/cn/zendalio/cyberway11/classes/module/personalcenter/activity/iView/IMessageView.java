/*
 * Lists the callbacks for a view that loads MessageBean lists: init starts a fetch, the lists come
 * back through updateData, createMessage and createNotice, and request start and end calls wrap
 * each load.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.iView;

import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.MessageBean;

import java.util.List;

public interface IMessageView {


    void init(boolean isUserRequest);//get数据
    void updateData(List<MessageBean> info);
    void createMessage(final List<MessageBean> list);  //生成消息UI的试图布局
    void createNotice(final List<MessageBean> list); //生成公告UI的视图布局

    //展示加载的UI
    void onRequestStart(boolean isUserRequest);
    //取消加载的UI
    void onRequestEnd();
    void showErroeMsg(String msg);
}
