package com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

/**
 * Notice counterpart of IMessageDetailPresenter. Here the page index is passed as a String, not an
 * int.
 */
public interface INoticeDetailPresenter {
    //初始化
    void initXrfreshView(XRefreshView xRefreshView);

    /**
     * 获取消息列表
     *
     * @param pageIndex 页码
     * @param type      消息类型
     */
    void getNoticeList(String pageIndex, String type);

    /**
     * 获取消息详情
     *
     * @param sysMsgId
     */
    void loadDataDetail(String sysMsgId);
}
