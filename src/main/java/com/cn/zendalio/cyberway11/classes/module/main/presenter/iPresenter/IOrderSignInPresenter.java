/*
 * A single void method that hands the presenter its XRefreshView.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface IOrderSignInPresenter {
    void initXrfreshView(XRefreshView mXRefreshView);
}
