/*
 * Binds an XRefreshView and loads problems by task id.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface IProblemListPresenter {
    void initXrfreshView(XRefreshView refreshView);

    void getProblemList(String taskId);
}
