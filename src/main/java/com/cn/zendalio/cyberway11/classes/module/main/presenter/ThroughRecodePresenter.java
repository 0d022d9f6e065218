/*
 * Loads a paged list of records and wires an XRefreshView so that pulling down reloads page 1 and
 * pulling up asks for the next page. getRecodeList stores the given time range and sends the
 * current cur and size as body fields under id 300005, and the refresh listener reuses the stored
 * range. Errors reach the view as message text only.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IThroughRecodeView;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IThroughRecodePresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;

public class ThroughRecodePresenter extends BasePresenterCompl implements IThroughRecodePresenter {

    IThroughRecodeView iThroughRecodeView;
    /**
     * Kept so that listener-driven reloads repeat the last range; empty strings until
     * getRecodeList is first called.
     */
    private String startTime = "";
    private String endTime = "";
    XRefreshView xRefreshView;
    /**
     * One-based page number, changed only by the refresh listener; size is the page length sent
     * with every request.
     */
    private int cur = 1;
    private int size = 10;


    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300005)
    @Method(AppBaseConfig.Method.POST)
    private String getThroughRecode = "";


    public ThroughRecodePresenter(IThroughRecodeView iThroughRecodeView) {
        this.iThroughRecodeView = iThroughRecodeView;
    }

    @Override
    public void showEmptyView(int emptyCode) {

    }

    @Override
    public void showErrorMsg(int code, ErrorBean errorBean) {
        iThroughRecodeView.showErrorMsg(errorBean.getErrorMessage());
    }

    @Override
    public void getRecodeList(String startTime, String endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
        Parameter parameter = getParameter(300005, this);
        // cur is not reset here, so a direct call after a load-more sends the page number the
        // listener last set.
        parameter.addBodyParameter("cur", "" + cur);
        parameter.addBodyParameter("size", "" + size);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);

    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        // Both pull-to-refresh and pull-to-load are turned on before the listener is attached.
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);

    }

    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            // Reset to page 1 before reloading, so after pages 1 to 3 a refresh asks for cur=1
            // again.
            cur = 1;
            getRecodeList(startTime, endTime);
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            // Incremented before the request, so after the first page a load-more sends cur=2 and
            // the next sends cur=3.
            cur++;
            getRecodeList(startTime, endTime);
        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }

        @Override
        public void onRelease(float direction) {

        }
    };
}
