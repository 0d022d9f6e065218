/*
 * init takes a task id and an int state, alongside an XRefreshView binding and a list load
 * filtered by state.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface ICruiseProblemPresenter {
    void init(String taksId,int state);

    void initXrfreshView(XRefreshView refreshView);

    void getCruiseProblemList(int state);
}
