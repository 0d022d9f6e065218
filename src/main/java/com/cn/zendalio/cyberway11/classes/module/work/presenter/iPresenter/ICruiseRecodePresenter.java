/*
 * Has the same three signatures as IChargePresenter: an XRefreshView binding, a paged list load
 * and an item load keyed by task.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface ICruiseRecodePresenter {

    void initXrfreshView(XRefreshView refreshView);

    void getCruiseRecodeList(String pageNo,String tel,String pid,String plate,int page);

    void getPatrolItemList(String taskId);
}
