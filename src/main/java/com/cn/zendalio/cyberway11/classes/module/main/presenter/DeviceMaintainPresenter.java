/*
 * Loads records page by page from a POST endpoint and renders each one as a tappable row inside
 * the LinearLayout passed to the constructor. getDeviceMainTian records the page and filter, then
 * sends the request. The pull-to-refresh listener calls it again with page 1 on refresh, or with
 * the next page on pull-up, and reuses the stored filter. onCall parses the JSON list, replaces or
 * extends the accumulated list, switches pull-up loading by how full the page is, and rebuilds
 * every row. initXrfreshView must run before any response arrives, because onCall and onAfter use
 * the refresh view.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IDeviceMaintainView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.DeviceMaintainBenn;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IDeviceMaintainPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.activity.DeviceMainTainDetailActivity;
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
import com.gzcf.YunZhuEmployee.R;

import java.util.ArrayList;
import java.util.List;

public class DeviceMaintainPresenter extends BasePresenterCompl implements IDeviceMaintainPresenter {

    IDeviceMaintainView iDeviceMaintainView;
    Context context;
    LinearLayout content;
    List<DeviceMaintainBenn> benns;


    /**
     * Carries the id 300027 that getDeviceMainTian passes to getParameter, together with the
     * method, filter and response handling declared by the annotations on this field.
     */
    @Id(300027)
    @Method(AppBaseConfig.Method.POST)
    @Filter(MJFilter.class)
    @HttpRespon
    private String doContinueUse = "/maintainFormApp/maintainform/list";
    XRefreshView xRefreshView;
    /**
     * Page number, starting at 1. size is sent as pageSize, and it equals the literal 10 that
     * onCall compares result counts against.
     */
    private int cur = 1;
    private int size = 10;

    public DeviceMaintainPresenter(Context context, IDeviceMaintainView iDeviceMaintainView, LinearLayout content) {
        this.iDeviceMaintainView = iDeviceMaintainView;
        this.context = context;
        this.content = content;
        benns = new ArrayList<DeviceMaintainBenn>();
    }

    @Override
    public void showErrorMsg(int code, ErrorBean bean) {
        iDeviceMaintainView.showErrorMsg(bean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int code) {
        // A later page that comes back empty leaves the rows already shown in place; only an empty
        // first page reports the empty state.
        if (cur == 1) {
            iDeviceMaintainView.showEmptyView(null);
        }
    }

    @Override
    public void initXrfreshView(XRefreshView xrfreshView) {
        this.xRefreshView = xrfreshView;
        this.xRefreshView.setPullLoadEnable(true);
        this.xRefreshView.setPullRefreshEnable(true);
        this.xRefreshView.setAutoLoadMore(false);
        this.xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            // Refresh restarts from page 1, so onCall clears the accumulated list instead of
            // appending to it.
            cur = 1;
            getDeviceMainTian(cur, isComplate);
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            // Advances the page before requesting, for example from 2 to 3; isComplate is the
            // filter saved by the last getDeviceMainTian call.
            cur++;
            getDeviceMainTian(cur, isComplate);
        }

        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }
    };

    /**
     * Filter from the most recent getDeviceMainTian call, reused by refresh and load-more so that
     * paging keeps the same filter.
     */
    private String isComplate;

    @Override
    public void getDeviceMainTian(int cur, String isComplate) {
        // Storing both values lets the listener and onCall know which page and filter the pending
        // response belongs to.
        this.isComplate = isComplate;
        this.cur = cur;
        Parameter parameter = getParameter(300027, this);
        parameter.addBodyParameter("curPage", "" + cur);
        parameter.addBodyParameter("pageSize", "" + size);
        parameter.addBodyParameter("isComplate", isComplate);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        super.onCall(bean);
        Log.e("tag", "-->>" + bean);
        Gson gson = new Gson();
        // The response payload is cast to a String and parsed as a JSON array; a null result
        // leaves both the list and the rows untouched.
        List<DeviceMaintainBenn> list = gson.fromJson((String) bean.getBean(), new TypeToken<List<DeviceMaintainBenn>>() {
        }.getType());
        if (list != null) {
            if (cur == 1) {
                benns.clear();
                // A page with fewer than 10 items is the last one, so pull-up loading is disabled.
                // For example, 7 items on page 1 turns it off, while 10 items leave it on.
                if (list.size() < 10) {
                    xRefreshView.setPullLoadEnable(false);
                } else {
                    xRefreshView.setPullLoadEnable(true);
                }
                benns.addAll(list);
                initDeviceMainTain(benns);
            } else {
                benns.addAll(list);
                // Rows are rebuilt from the whole accumulated list, so 10 + 4 = 14 rows show after
                // page 2 returns 4 items.
                initDeviceMainTain(benns);
                if (list.size() < 10) {
                    xRefreshView.setPullLoadEnable(false);
                    // The footer is added after initDeviceMainTain because that method removes all
                    // child views.
                    loadFinish();
                } else {
                    xRefreshView.setPullLoadEnable(true);
                }
            }
        }
    }

    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);
        // A failed later page is fetched again on the next pull-up.
        if (cur > 1) {
            cur--;
        }
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        iDeviceMaintainView.onRequestStart(true);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // Both indicators are stopped because this callback does not know whether a refresh or a
        // load-more started the request.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iDeviceMaintainView.onRequestEnd();
    }

    private void loadFinish() {
        content.setVisibility(View.VISIBLE);
        // Inflated without a parent and appended below the item rows.
        View view = LayoutInflater.from(context).inflate(R.layout.item_load_finish, null);
        content.addView(view);
    }


    /**
     * 加载
     */
    private void initDeviceMainTain(List<DeviceMaintainBenn> list) {
        // Clears the container and inflates one row per item, so each call redraws the full list.
        // The view's showEmptyView receives the list and decides the empty state from it.
        content.removeAllViews();
        iDeviceMaintainView.showEmptyView(list);
        for (int i = 0; i < list.size(); i++) {

            View view = LayoutInflater.from(context).inflate(R.layout.activity_device_maintain_item, null);
            TextView tittle = (TextView) view.findViewById(R.id.tittle);
            TextView status = (TextView) view.findViewById(R.id.status);
            TextView tvLocation = (TextView) view.findViewById(R.id.tv_location);
            TextView type = (TextView) view.findViewById(R.id.type);
            TextView finishTime = (TextView) view.findViewById(R.id.finish_time);
            final DeviceMaintainBenn benn = list.get(i);
            tittle.setText(benn.getName());
            type.setText(benn.getType());
            tvLocation.setText(benn.getCommunityName());
            finishTime.setText(benn.getEndDate());
            status.setVisibility(View.GONE);
            status.setText(benn.getStatusLabel());
            // A status label of 正常 gets the repaid_yellow background; any other label, including
            // null, gets bg_yiban.
            if ("正常".equals(benn.getStatusLabel())) {
                status.setBackgroundResource(R.drawable.repaid_yellow);
            } else {
                status.setBackgroundResource(R.drawable.bg_yiban);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row's item is captured as a final local, so each click opens the detail
                    // screen with that row's id under the key id.
                    final Intent intent = new Intent(context, DeviceMainTainDetailActivity.class);
                    final Bundle bundle = new Bundle();
                    bundle.putString("id", benn.getId());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            content.addView(view);
        }
    }


}
