/*
 * Binds an XRefreshView and loads a list filtered by an int state.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface IMaterialOrderPresenter {
    void initXrfreshView(XRefreshView refreshView);

    void getMaterialList(int state);
}
