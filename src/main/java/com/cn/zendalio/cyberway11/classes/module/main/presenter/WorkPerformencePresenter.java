/*
 * Presenter for the work-performance screen that only keeps the view passed to its constructor and
 * ignores its error and empty-result callbacks.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IWorkPerformenceView;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IWorkPerformencePresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;

public class WorkPerformencePresenter extends BasePresenterCompl implements IWorkPerformencePresenter{
    IWorkPerformenceView iWorkPerformenceView;
    public WorkPerformencePresenter(IWorkPerformenceView iWorkPerformenceView) {
        this.iWorkPerformenceView = iWorkPerformenceView;
    }

    /**
     * Both callbacks have empty bodies, so errors and empty results produce no view update.
     */
    @Override
    public void showErrorMsg(int status, ErrorBean errorBean) {
    }

    @Override
    public void showEmptyView(int status) {
    }
}
