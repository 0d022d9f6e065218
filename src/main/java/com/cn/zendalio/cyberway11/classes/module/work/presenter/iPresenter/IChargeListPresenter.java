/*
 * Declares a list contract that binds an XRefreshView and loads pages from either loose string
 * filters or a ChargeReqBean. It also hands back a list of strings.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.ChargeReqBean;

import java.util.List;

public interface IChargeListPresenter {

    void initXrfreshView(XRefreshView refreshView);

    void getCruiseRecodeList(String pageNo,String tel,String pid,String plate,int page);

    void getChargeList(ChargeReqBean reqBean, int page);

    void getQrcodeData(String qrcode, String type);

    /**
     * Returns the string ids the implementation has collected. It is the only member here that
     * returns data directly.
     */
    List<String> getCheckIds();
}
