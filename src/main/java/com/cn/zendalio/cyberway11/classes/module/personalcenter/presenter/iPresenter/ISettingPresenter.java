/*
 * IPresenter extension that handles view clicks, checks for an update and starts a download.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.iPresenter;

import android.view.View;

import com.cn.zendalio.cyberway11.classes.genneral.base.IPresenter;

public interface ISettingPresenter extends IPresenter {
    void onClick(View view);

    void checkUpdate();

    void downLoad();

}
