/*
 * Loads a paged, filtered list of car reservations and hands each page to the view. getRecodeList
 * stores the date range, the state and the page before sending them. This lets the refresh
 * listener repeat the same query with only the page changed: page 1 on refresh, the next page on
 * load-more. In onCall, page 1 replaces the view's data and any later page is appended. A request
 * failure or a parse error steps the page back.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IMakeAnAppointmentRecodeView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.CarMakeAnAppointmentHistoryItem;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IMakeAnAppointmentRecodePresenter;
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

import java.util.List;

import org.json.JSONArray;

public class MakeAnAppointmentRecodePresenter extends BasePresenterCompl implements IMakeAnAppointmentRecodePresenter {
    /**
     * The view that receives the parsed pages, errors and loading state.
     */
    IMakeAnAppointmentRecodeView iSignInRecodeView;

    public MakeAnAppointmentRecodePresenter(IMakeAnAppointmentRecodeView iSignInRecodeView) {
        this.iSignInRecodeView = iSignInRecodeView;
    }

    /**
     * The last query, kept so that the refresh and load-more callbacks can resend it unchanged.
     */
    private String startTime = "", endTime = "";
    /**
     * cur is the 1-based page number and is sent as "offset". size is sent as "limit".
     */
    private int cur = 1, size = 10;
    private String state = "";
    /**
     * List endpoint fetched with GET under id 300002, the id that onCall and onFalue test.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300002)
    @Method(AppBaseConfig.Method.GET)
    private String getSignInRecode = "/comm/carAppReservation/getCarReservationListData";

    @Override
    public void getRecodeList(String startTime, String endTime, String state, int cur) {
        // The parameters are saved before the request is built, so the listener reuses whatever
        // the caller last passed.
        this.startTime = startTime;
        this.endTime = endTime;
        this.cur = cur;
        this.state = state;
        Parameter parameter = getParameter(300002, this);
        // The page number itself is sent, so page 3 goes out as offset 3 with limit 10.
        parameter.addBodyParameter("offset", cur + "");
        parameter.addBodyParameter("limit", size + "");
        parameter.addBodyParameter("createdStartDate", startTime);
        parameter.addBodyParameter("createdEndDate", endTime);
        parameter.addBodyParameter("examineStatus", state);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }


    /**
     * Set by initXrfreshView. onAfter dereferences it, so that method must run before the first
     * request completes.
     */
    XRefreshView xRefreshView;

    @Override
    public void showErrorMsg(int requestId, ErrorBean errorBean) {
        iSignInRecodeView.showErrorMsg(errorBean.getErrorMessage());
    }

    @Override
    public void onBefore(int requestId) {
        super.onBefore(requestId);
        iSignInRecodeView.onRequestStart(true);
    }

    @Override
    public void onAfter(int requestId) {
        super.onAfter(requestId);
        // Both animations are stopped whichever gesture started the request.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iSignInRecodeView.onRequestEnd();

    }

    @Override
    public void showEmptyView(int requestId) {

    }

    @Override
    public <T> void onCall(ResponseBean<T> requestBean) {
        super.onCall(requestBean);
        if (requestBean.getId() == 300002) {
            String response = (String) requestBean.getBean();
            try {
                if (!StringUtil.isEmpty(response)) {
                    // The body must be a JSON array. Anything else throws, is reported by the
                    // catch, and leaves the view untouched.
                    JSONArray jsonArray = new JSONArray(response);
                    List<CarMakeAnAppointmentHistoryItem> list = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<CarMakeAnAppointmentHistoryItem>>() {
                    }.getType());
                    // A page of 1 replaces the view's list, and any other page appends to it.
                    if (cur == 1) {
                        iSignInRecodeView.updateData(list);
                    } else {
                        iSignInRecodeView.loadMoreData(list);
                    }
                }
            } catch (Exception e) {
                // A parse failure rolls back the page just like a network failure does, so the
                // next load-more requests the same page again.
                if (cur > 1) {
                    cur--;
                }
                iSignInRecodeView.showErrorMsg("数据解析失败");
            }
        }
    }

    @Override
    public void onFalue(int requestId, ErrorBean errorBean) {
        super.onFalue(requestId, errorBean);
        // This undoes the increment made in onLoadMore. For example, cur goes from 2 to 3, the
        // request fails, and cur returns to 2.
        if (requestId == 300002 && cur > 1) {
            cur--;
        }
    }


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
            // Resetting the page makes onCall replace the list rather than append to it.
            cur = 1;
            getRecodeList(startTime, endTime, state, cur);
        }

        @Override
        public void onHeaderMove(double v, int i) {

        }

        @Override
        public void onRelease(float v) {

        }

        @Override
        public void onLoadMore(boolean b) {
            // The page is advanced before the request is sent, which is why both failure paths
            // decrement it.
            cur++;
            getRecodeList(startTime, endTime, state, cur);
        }
    };
}
