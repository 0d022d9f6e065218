package com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

/**
 * Paged message list contract. pageIndex is an int here, while INoticeDetailPresenter passes it as
 * a String.
 */
public interface IMessageDetailPresenter {
    //初始化
    void initXrfreshView(XRefreshView xRefreshView);

    /**
     * 获取消息列表
     *
     * @param pageIndex 页码
     * @param type      消息类型
     */
    void getMessageList(int pageIndex, String type);

    /**
     * 获取消息详情
     *
     * @param dataId
     */
    void loadDataDetail(String dataId);

    /**
     * @param id 消息id
     */
    void read(String id);

    void loadDetail(String orderId);

}
