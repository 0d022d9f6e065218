/*
 * Presenter contract that binds an XRefreshView and loads the check list, filtered by a type
 * string and an int state.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface IXJCheckListPresenter {
    void initXrfreshView( XRefreshView xrfreshView);
    void getXJCheckList(String type, int state);
}
