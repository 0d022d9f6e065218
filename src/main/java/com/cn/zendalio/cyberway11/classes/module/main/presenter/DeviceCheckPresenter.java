/*
 * Holds the view interface given to the constructor and configures a pull-to-refresh view that is
 * handed in later. initXrfreshView turns on both pull-down refresh and pull-up loading, turns off
 * automatic loading, stores the view, and attaches the presenter's listener, whose callbacks take
 * no action.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IDeviceCheckView;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IDeviceCheckPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;

public class DeviceCheckPresenter extends BasePresenterCompl implements IDeviceCheckPresenter {
    IDeviceCheckView iDeviceCheckView;
    XRefreshView xRefreshView;


    public DeviceCheckPresenter(IDeviceCheckView iDeviceCheckView) {
        this.iDeviceCheckView = iDeviceCheckView;
    }

    @Override
    public void showErrorMsg(int code, ErrorBean bean) {

    }

    @Override
    public void showEmptyView(int code) {

    }

    @Override
    public void initXrfreshView(XRefreshView xrfreshView) {
        this.xRefreshView = xrfreshView;
        this.xRefreshView.setPullLoadEnable(true);
        this.xRefreshView.setPullRefreshEnable(true);
        this.xRefreshView.setAutoLoadMore(false);
        // The listener field is initialized before the constructor body runs, so it is already
        // non-null whenever this method is called.
        this.xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {

        }

        @Override
        public void onLoadMore(boolean isSilence) {

        }

        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }
    };
}
