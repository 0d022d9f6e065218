/*
 * Loads pages of work orders for one of two lists, those waiting for assignment and those already
 * handled, and feeds them to the view through a pull-to-refresh widget. getWaitAllotOrder and
 * getWaitCkeckOrder set state to "0" or "1", store the page and send a POST with page and size,
 * and the refresh listener reads state to reload or extend the same list. Responses arrive in
 * onCall, which parses a JSON array and either replaces or appends the view's data, while onFalue
 * steps the page back after a failed load. initXrfreshView must run before any response arrives,
 * because onAfter stops the widget's animations.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.bean.WorkerFormBean;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IWaitAllotOrderView;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IWaitAllotOrderPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class WaitAllotOrderPresenter extends BasePresenterCompl implements IWaitAllotOrderPresenter {

    IWaitAllotOrderView iWaitAllotOrderView;

    XRefreshView xRefreshView;

    @Filter(value =MJFilter.class)
    @HttpRespon
    @Id(value =300021)
    @Method(value = AppBaseConfig.Method.POST)
    private String WAIT_ALLOT_URL="/maintainApp/formListWaitAllot";

    @Filter(value =MJFilter.class)
    @HttpRespon
    @Id(value =300022)
    @Method(value = AppBaseConfig.Method.POST)
    private String WAIT_CHECK_URL="/maintainApp/formListHandled";

    /**
     * Which list was requested last, "0" for waiting assignment and "1" for handled; the listener
     * reads it to repeat the same kind of request.
     */
    private String state;

    /**
     * Current page, starting at 1; size is the fixed number of items asked for per page.
     */
    private int page=1;
    private int size=10;


    public WaitAllotOrderPresenter(IWaitAllotOrderView iWaitAllotOrderView){
        this.iWaitAllotOrderView=iWaitAllotOrderView;
    }

    @Override
    public void showErrorMsg(int httpId, ErrorBean errorBean) {

        // Passes only the error's message text through to the view.
        iWaitAllotOrderView.showErroeMsg(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int httpId) {

    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {

        this.xRefreshView=xRefreshView;

        // Both pull gestures are enabled, and load-more waits for a pull rather than starting on
        // its own.
        xRefreshView.setPullLoadEnable(true);

        xRefreshView.setPullRefreshEnable(true);

        xRefreshView.setAutoLoadMore(false);

        xRefreshView.setXRefreshViewListener(xRefreshViewListener);

    }

    @Override
    public void getWaitAllotOrder(int page) {

        state="0";

        Parameter parameter=getParameter(300021,this);

        // The argument is what gets sent. onCall decides between replace and append from the page
        // field, which is set to the argument here.
        this.page=page;
        parameter.addBodyParameter("page",""+page);

        parameter.addBodyParameter("size",""+size);

        AddRequestHeader.addHeaderParamer(parameter);

        OKHttpImple.getInstance().execute(parameter);

    }


    @Override
    public void getWaitCkeckOrder(int page) {

        // Marks the handled list, so a later refresh or load-more repeats this request rather than
        // the waiting-assignment one.
        state="1";

        this.page=page;

        Parameter parameter=getParameter(300022,WaitAllotOrderPresenter.this);

        parameter.addBodyParameter("page",""+page);

        parameter.addBodyParameter("size",""+size);

        AddRequestHeader.addHeaderParamer(parameter);

        OKHttpImple.getInstance().execute(parameter);
    }


    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);

        // The body arrives as a raw JSON string; an empty one leaves the view unchanged.
        String json= (String) responseBean.getBean();

        if(!StringUtil.isEmpty(json)){

            // TypeToken keeps the generic element type, so Gson builds WorkerFormBean objects
            // instead of plain maps.
            Type resultType=new TypeToken<ArrayList<WorkerFormBean>>() {}.getType();

            ArrayList<WorkerFormBean> list=new Gson().fromJson(json, resultType);

            if(page==1){
                iWaitAllotOrderView.updateData(list);
            }else {
                iWaitAllotOrderView.loadData(list);
            }
        }
    }

    @Override
    public void onFalue(int httpId, ErrorBean errorBean) {
        super.onFalue(httpId, errorBean);
        // Undoing the increment lets the next load-more ask for the same page again: if page 3
        // fails, page drops to 2 and the next pull requests 3. Page 1 never goes lower.
        if (page > 1) {
            page--;
        }
    }

    @Override
    public void onBefore(int httpId) {
        super.onBefore(httpId);

        iWaitAllotOrderView.onRequestStart(true);

    }

    @Override
    public void onAfter(int httpId) {
        super.onAfter(httpId);
        // Both animations are stopped whichever gesture started the request, so neither the header
        // nor the footer is left spinning.
        xRefreshView.stopRefresh();

        xRefreshView.stopLoadMore();

        iWaitAllotOrderView.onRequestEnd();
    }

    private XRefreshView.XRefreshViewListener xRefreshViewListener=new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            // A refresh always restarts from page 1, which makes onCall replace the view's data
            // rather than append to it.
            page=1;
            if(state.equals("0")){
                getWaitAllotOrder(page);
            }else {
                getWaitCkeckOrder(page);

            }
        }

        @Override
        public void onLoadMore(boolean b) {

            // Incremented before the request so that the next page is asked for; onFalue reverses
            // this if the request fails.
            page++;

            if(state.equals("0")){
                getWaitAllotOrder(page);
            }else {
                getWaitCkeckOrder(page);

            }
        }

        @Override
        public void onHeaderMove(double v, int i) {

        }

        @Override
        public void onRelease(float v) {

        }
    };
}
