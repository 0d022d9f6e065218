/*
 * Takes a list of CruiseProblemDetailBean.SolveList entries already held by the caller, with no
 * load by id.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import com.cn.zendalio.cyberway11.classes.module.work.bean.CruiseProblemDetailBean;

import java.util.List;

public interface ISolveRecodePresenter {
    void initSolveRecodeList(List<CruiseProblemDetailBean.SolveList> data);
}
