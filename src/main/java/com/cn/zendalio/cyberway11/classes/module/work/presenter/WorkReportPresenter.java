/*
 * Links the work report view to the request lifecycle in the base presenter. It shows loading
 * before any request, ends it afterward, and passes error messages to the view. It sends no
 * requests of its own, and onCall does nothing beyond the base class.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IWorkReportView;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IWorkReportPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;

public class WorkReportPresenter extends BasePresenterCompl implements IWorkReportPresenter {
    IWorkReportView iWorkReportView;

    public WorkReportPresenter(IWorkReportView iWorkReportView) {
        this.iWorkReportView = iWorkReportView;
    }

    @Override
    public void showErrorMsg(int id, ErrorBean errorBean) {
        iWorkReportView.showErrorMsg(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);

    }

    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);
    }

    @Override
    public void onBefore(int id) {
        // Runs for every request id, so any request routed to this presenter shows the loading
        // state.
        super.onBefore(id);
        iWorkReportView.onRequestStart(true);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        iWorkReportView.onRequestEnd();
    }
}
