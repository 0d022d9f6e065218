/*
 * optApprove passes an int result and an isDeleteAll flag, and getList takes nothing. That leaves
 * init as the only entry point for mop2 and optType.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface IExamineAndVerifyPresenter {
    void init(String mop2, int optType);

    void optApprove(int result, boolean isDeleteAll);

    void getList();

    void initXrfreshView(XRefreshView mXRefreshView);

}
