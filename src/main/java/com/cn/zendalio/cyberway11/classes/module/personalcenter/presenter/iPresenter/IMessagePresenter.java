/*
 * Contract for a message screen presenter: it binds an XRefreshView, loads the message and notice
 * lists, and checks for unread messages.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface IMessagePresenter {

    //初始化
    void initXrfreshView(XRefreshView xRefreshView);

    //获取消息列表
    void getMessageList();

    void getNoticeList();

    //刷新查看是否有未读消息
    void hasNews();


}
