/*
 * Links a standard-detail screen to the base presenter's request lifecycle. The response and
 * failure callbacks only pass through to the base class, while onBefore tells the view that a
 * request has started and onAfter tells it that the request has ended.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IStandardDetailView;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IStandardDetailPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;

public class StandardDetailPresenter extends BasePresenterCompl implements IStandardDetailPresenter {

    IStandardDetailView iStandardDetailView;

    public  StandardDetailPresenter(IStandardDetailView iStandardDetailView){
        this.iStandardDetailView=iStandardDetailView;
    }
    @Override
    public void showErrorMsg(int httpId, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int httpId) {

    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
    }

    @Override
    public void onFalue(int httpId, ErrorBean errorBean) {
        super.onFalue(httpId, errorBean);
    }

    @Override
    public void onBefore(int httpId) {
        super.onBefore(httpId);
        // The true flag is passed as each request begins; onRequestEnd in onAfter closes the same
        // state once the request finishes.
        iStandardDetailView.onRequestStart(true);
    }

    @Override
    public void onAfter(int httpId) {
        super.onAfter(httpId);
        iStandardDetailView.onRequestEnd();
    }
}
