/*
 * Void calls set up a supplied XRefreshView and request department data keyed by a name string.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface ICheckerPresenter {
    void initXrfreshView(XRefreshView mXRefreshView);

    void getDepartmentList(String mName);
}
