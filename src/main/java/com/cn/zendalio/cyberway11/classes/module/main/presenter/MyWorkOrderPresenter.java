/*
 * Binds a work-order view to the shared presenter base without requests of its own: the
 * constructor keeps the view, while the clear, empty-view and error callbacks are left empty, so
 * errors passed to showErrorMsg are not shown.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IMyWorkOrderView;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IMyWordOrderPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;

public class MyWorkOrderPresenter extends BasePresenterCompl implements IMyWordOrderPresenter {
    IMyWorkOrderView iMyWordOrderView;
    public MyWorkOrderPresenter(IMyWorkOrderView iMyWordOrderView) {
        this.iMyWordOrderView = iMyWordOrderView;
    }

    public void removeAllViews() {

    }

    @Override
    public void showEmptyView(int type) {

    }

    @Override
    public void showErrorMsg(int errorCode, ErrorBean error) {


    }
}
