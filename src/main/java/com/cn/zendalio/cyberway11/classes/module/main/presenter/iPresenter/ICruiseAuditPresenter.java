/*
 * init pairs a department id with an int mode, and getCruiseTaskList takes the department id
 * alone. The XRefreshView is supplied through its own call.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface ICruiseAuditPresenter {
    void getCruiseTaskList(String mDepartmentID);

    void initXrfreshView(XRefreshView mXRefreshView);


    void init(String mDepartmentID, int mode);

}
