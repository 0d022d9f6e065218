/*
 * Binds an XRefreshView and declares two void loads. One of them is paged by both a string pageNo
 * and an int page.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface IChargePresenter {

    void initXrfreshView(XRefreshView refreshView);

    void getCruiseRecodeList(String pageNo,String tel,String pid,String plate,int page);

    void getPatrolItemList(String taskId);
}
