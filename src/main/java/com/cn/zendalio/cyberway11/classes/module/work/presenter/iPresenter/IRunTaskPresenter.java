/*
 * init takes an int flow id, an int state and a serial number. getRunTaskList takes no arguments.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface IRunTaskPresenter {
    void initXrfreshView(XRefreshView refreshView);

    void init(int processFlowId,int state, String serialNumber);

    void getRunTaskList();
}
