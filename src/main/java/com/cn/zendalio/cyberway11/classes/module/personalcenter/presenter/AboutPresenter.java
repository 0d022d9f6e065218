/*
 * Presenter that adds nothing to BasePresenterCompl except two empty overrides, so error-message
 * and empty-view callbacks do nothing here.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.iPresenter.IAboutPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;

public class AboutPresenter extends BasePresenterCompl implements IAboutPresenter {    @Override
    public void showErrorMsg(int id, ErrorBean errorBean) {

    }
    @Override
    public void showEmptyView(int id) {

    }
}
