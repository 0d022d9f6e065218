/*
 * Shows a paged list of maintenance forms awaiting spot check in a LinearLayout, and opens a
 * detail screen when a row is tapped. The caller builds the presenter with the container, calls
 * initXrfreshView to hook up pull-to-refresh and pull-up loading, then calls getDeviceMainTian for
 * the first page. Each response is parsed from JSON into beans held in benns. These either replace
 * or extend the list depending on cur, and the whole container is then rebuilt from benns. The
 * request callbacks drive the view's loading state and stop the refresh widget's animations.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter;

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
import com.cn.zendalio.cyberway11.classes.module.work.activity.DeviceMainTainDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IDeviceMaintainCheckView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.DeviceMaintainCheckBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IDeviceMaintainCheckPresenter;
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

public class DeviceMaintainCheckPresenter extends BasePresenterCompl implements IDeviceMaintainCheckPresenter {

    IDeviceMaintainCheckView iDeviceMaintainCheckView;

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400028)
    @Method(AppBaseConfig.Method.POST)
    private String get_spotCheck_list = "/maintainFormApp/maintainform/spotCheck/list";

    Context context;
    /**
     * All rows loaded so far across pages; cleared only when page 1 arrives, so the container can
     * be redrawn from it in full.
     */
    List<DeviceMaintainCheckBean> benns;
    LinearLayout content;
    /**
     * Page number of the most recent request, starting at 1; onCall and showEmptyView read it to
     * tell a first page from a later one.
     */
    private int cur = 1;
    /**
     * Rows asked for per page, sent as pageSize.
     */
    private int size =10;
    /**
     * Status filter from the last getDeviceMainTian call, kept so refresh and load-more repeat the
     * same filter.
     */
    private String isComplate;
    XRefreshView xRefreshView;
    /**
     * Pull-down resets to page 1 and pull-up asks for the next page, both with the stored status;
     * for example, after pages 1 and 2 a pull-up sends curPage 3.
     */
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            cur = 1;
            getDeviceMainTian(cur,isComplate);
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            cur++;
            getDeviceMainTian(cur,isComplate);
        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }

        @Override
        public void onRelease(float direction) {

        }

    };


    public DeviceMaintainCheckPresenter(Context context, IDeviceMaintainCheckView iDeviceMaintainCheckView, LinearLayout content) {
        this.iDeviceMaintainCheckView = iDeviceMaintainCheckView;
        this.context = context;
        this.content = content;
        benns = new ArrayList<>();
    }

    @Override
    public void showErrorMsg(int requsetID, ErrorBean bean) {
        iDeviceMaintainCheckView.showErrorMsg(bean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int requsetID) {
        // Only an empty first page shows the empty view; an empty later page keeps the rows
        // already drawn.
        if(cur==1) {
            iDeviceMaintainCheckView.showEmptyView(null);
        }
    }

    /**
     * Must be called before the first request completes, because onAfter stops the animations on
     * the stored widget. Auto load-more is off, so later pages load only when the user pulls up.
     */
    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    @Override
    public void getDeviceMainTian(int cur,String isComplate) {
        // Both values are stored on the presenter so that onCall and the listener see the page and
        // filter of the latest request.
        this.isComplate = isComplate;
        this.cur =cur;
        Parameter parameter = getParameter(400028, this);
        // Paging and filter values go as form body strings; for example, page 2 sends curPage "2"
        // and pageSize "10".
        parameter.addBodyParameter("curPage", cur+"");
        parameter.addBodyParameter("pageSize",size+"");
        parameter.addBodyParameter("status",isComplate);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> data) {
        super.onCall(data);
        Log.e("tag","-->>"+data);
        Gson gson = new Gson();
        // The response bean is cast to a JSON array string; Gson returns null for a null or empty
        // string, and then nothing is redrawn.
        List<DeviceMaintainCheckBean> list = gson.fromJson((String) data.getBean(), new TypeToken<List<DeviceMaintainCheckBean>>() {}.getType());
        if(list!=null){
            // Page 1 replaces earlier rows so a refresh does not duplicate them; later pages are
            // appended, so after pages 1 and 2 of size 10 benns holds up to 20 beans.
            if(cur==1){
                benns.clear();
                benns.addAll(list);
            }else {
                benns.addAll(list);
            }
            initDeviceMainTain(benns);
        }
    }

    @Override
    public void onFalue(int requestID, ErrorBean errorBean) {
        super.onFalue(requestID, errorBean);
        // A failed later page is asked for again on the next load-more.
        if(cur>1){
            cur--;
        }
    }

    @Override
    public void onBefore(int requestID) {
        super.onBefore(requestID);
        iDeviceMaintainCheckView.onRequestStart(true);
    }

    /**
     * Both the refresh and the load-more animation are stopped, since this callback does not tell
     * which gesture started the request.
     */
    @Override
    public void onAfter(int requestID) {
        super.onAfter(requestID);
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iDeviceMaintainCheckView.onRequestEnd();
    }

    /**
     * Rebuilds the container from scratch: all old row views are removed and one row is inflated
     * per bean, so the work grows with the total rows loaded. The full list goes to the view's
     * showEmptyView so it can decide on the empty state.
     */
    private void initDeviceMainTain(List<DeviceMaintainCheckBean> benns) {
        content.removeAllViews();
        iDeviceMaintainCheckView.showEmptyView(benns);

        for(int i=0;i<benns.size();i++){
            View view = LayoutInflater.from(context).inflate(R.layout.item_xj_check,null);
            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
            TextView tv_status = (TextView) view.findViewById(R.id.status);
            TextView tv_location = (TextView) view.findViewById(R.id.tv_location);
            TextView tv_plan_type = (TextView) view.findViewById(R.id.plan_type);
            TextView tv_finish_time = (TextView) view.findViewById(R.id.tv_finish_time);
            final DeviceMaintainCheckBean benn = benns.get(i);
            tv_title.setText(benn.getName());
            // The plan_type view shows the start date and the finish-time view the end date; the
            // status view is hidden for this list.
            tv_plan_type.setText(benn.getStartDate());
            tv_location.setText(benn.getCommunityName());
            tv_finish_time.setText(benn.getEndDate());
            tv_status.setVisibility(View.GONE);
            // benn is final, so each click handler keeps the bean of its own row; the detail
            // screen gets that form id and a type of "1" in the extras.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, DeviceMainTainDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id",benn.getId());
                    bundle.putString("type","1");
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            content.addView(view);
        }
    }
}
