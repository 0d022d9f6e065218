/*
 * Binds an XRefreshView and loads pages by an int page and a serialNumber string.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface IMainTainTaskPresenter {
    void initXrfreshView(XRefreshView refreshView);

    void getMainTianTask(int page, String serialNumber);
}
