/*
 * Declares a time-plan presenter. setKey takes a keyword and initTime takes an ArrayList of
 * OppointTimeBean. An XRefreshView is bound, and three calls add, configure or fetch plan times.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.OppointTimeBean;

import java.util.ArrayList;

public interface IOppointTimePresenter {

    void setKey(String keyword);

    void initTime(ArrayList<OppointTimeBean> list);

    void initXrfreshView(XRefreshView refreshView);

    void addConfigCoachPlanTime(String serialNumber);

    void configCoachPlanTime(String applyCoachId);

    void getCoachPlanTime();

}
