/*
 * getRepairList takes an int limit and an int code. The XRefreshView comes in through a separate
 * call.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface IMyRepairPresenter {
    void initXrfreshView(XRefreshView mXRefreshView);

    void getRepairList(int mLimit, int mCode);

}
