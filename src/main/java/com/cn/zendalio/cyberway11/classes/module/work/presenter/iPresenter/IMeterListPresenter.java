/*
 * Here getCruiseRecodeList takes a string parkNo in place of the int page used by the similar
 * contracts. The meter calls look up by template, place and meter id.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface IMeterListPresenter {

    void initXrfreshView(XRefreshView refreshView);

    void getCruiseRecodeList(String pageNo,String tel,String pid,String plate,String parkNo);

    void getPatrolItemList(String taskId);
    void getPlaceByMeterType(String meterTemplateId,String place);
    void getMeterInfoByMeterId(String meterId);

}
