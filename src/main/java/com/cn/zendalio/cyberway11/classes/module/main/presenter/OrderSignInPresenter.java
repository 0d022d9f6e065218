/*
 * Holds the sign-in view and sets up its pull-to-refresh widget. It sends no requests of its own.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IOrderSignInView;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IOrderSignInPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;

public class OrderSignInPresenter extends BasePresenterCompl implements IOrderSignInPresenter {
    IOrderSignInView iOrderSignInView;
    XRefreshView xRefreshView;

    /**
     * Enables pull-to-refresh and pull-to-load-more with automatic loading off, keeps the widget
     * in xRefreshView and attaches xRefreshViewListener to it.
     */
    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    /**
     * Stores only the view; the refresh widget comes in later through initXrfreshView.
     */
    public OrderSignInPresenter(IOrderSignInView iOrderSignInView) {
        this.iOrderSignInView = iOrderSignInView;
    }

    @Override
    public void showEmptyView(int i) {

    }

    @Override
    public void showErrorMsg(int i, ErrorBean errorBean) {
    }

    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
        }

        @Override
        public void onLoadMore(boolean b) {

        }

        @Override
        public void onRelease(float v) {

        }

        @Override
        public void onHeaderMove(double v, int i) {

        }
    };
}
