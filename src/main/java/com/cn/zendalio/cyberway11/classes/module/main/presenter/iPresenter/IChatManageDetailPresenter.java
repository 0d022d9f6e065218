/*
 * Extends IBasePresenter and adds a click handler plus a parameterless initXrfreshView, whereas
 * most interfaces here receive the XRefreshView as an argument.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

import android.view.View;

import com.cn.zendalio.cyberway11.classes.genneral.base.IBasePresenter;

public interface IChatManageDetailPresenter extends IBasePresenter{
    void onClick(View v);

    void initXrfreshView();
}
