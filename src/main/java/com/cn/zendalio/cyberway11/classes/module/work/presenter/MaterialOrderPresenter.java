/*
 * Presenter for the material order list. It configures the pull-to-refresh view, forwards error
 * messages and the start and end of requests to the view, and stops both refresh animations when a
 * request ends. The base class handles responses and failures, and these overrides add nothing to
 * them.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IMaterialOrderView;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IMaterialOrderPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;

public class MaterialOrderPresenter extends BasePresenterCompl implements IMaterialOrderPresenter {
    /**
     * The view that receives error messages and loading state from this presenter.
     */
    IMaterialOrderView iMaterialOrderView;

    public MaterialOrderPresenter(IMaterialOrderView iMaterialOrderView) {
        this.iMaterialOrderView = iMaterialOrderView;
    }


    @Override
    public void getMaterialList(int page) {

    }

    private XRefreshView xRefreshView;

    @Override
    public void showErrorMsg(int requestId, ErrorBean errorBean) {
        iMaterialOrderView.showErroeMsg(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int requestId) {

    }

    /**
     * Pull-to-refresh and load-more are both enabled, but loading on scroll is turned off. The
     * stored view is needed by onAfter.
     */
    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {

        }

        @Override
        public void onHeaderMove(double v, int i) {

        }

        @Override
        public void onRelease(float v) {

        }

        @Override
        public void onLoadMore(boolean b) {

        }
    };

    @Override
    public <T> void onCall(ResponseBean<T> requestBean) {
        super.onCall(requestBean);
    }

    @Override
    public void onFalue(int requestId, ErrorBean errorBean) {
        super.onFalue(requestId, errorBean);
    }

    @Override
    public void onBefore(int requestId) {
        super.onBefore(requestId);
        iMaterialOrderView.onRequestStart(true);
    }

    @Override
    public void onAfter(int requestId) {
        super.onAfter(requestId);
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iMaterialOrderView.onRequestEnd();

    }
}
