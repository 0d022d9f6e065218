/*
 * Connects a check-order screen to the base presenter's request lifecycle. It puts the view into a
 * busy state when a request starts, clears that state when the request ends, and forwards the
 * message text of any reported error to the view. The response and failure callbacks only pass
 * through to the base class.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IWaitCheckOrderView;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IWaitCheckOrderPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;

public class WaitCheckOrderPresenter extends BasePresenterCompl implements IWaitCheckOrderPresenter {

    IWaitCheckOrderView iWaitCheckOrderView;

    public WaitCheckOrderPresenter(IWaitCheckOrderView iWaitCheckOrderView){
        this.iWaitCheckOrderView=iWaitCheckOrderView;
    }

    @Override
    public void showErrorMsg(int httpId, ErrorBean errorBean) {
        // Only the message text of the error reaches the view.
        iWaitCheckOrderView.showErroeMsg(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int httpId) {

    }

    @Override
    public void agress(String id) {

    }

    @Override
    public void disagress(String id) {

    }

    @Override
    public void getWaitCheckOrder(String onwerId) {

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
        // Shows a busy state as each request starts; onAfter clears it when the request ends.
        iWaitCheckOrderView.onRequestStart(true);
    }

    @Override
    public void onAfter(int httpId) {
        super.onAfter(httpId);
        iWaitCheckOrderView.onRequestEnd();
    }
}
