/*
 * Shows a paged list of repair forms awaiting spot check inside a LinearLayout, and opens the
 * repair task detail screen for a tapped row. After construction, initXrfreshView wires pull-down
 * refresh and pull-up paging to getDeviceMainTian, which sends the page number, page size and
 * stored status. onCall parses the JSON array response, replaces or appends to benns by page, and
 * redraws every row. onBefore and onAfter toggle the view's loading state and stop the widget's
 * animations.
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
import com.cn.zendalio.cyberway11.classes.module.work.activity.RepairTaskDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IDeviceRepairCheckView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.DeviceRepairCheckBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IDeviceRepairCheckPresenter;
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

public class DeviceRepairCheckPresenter extends BasePresenterCompl implements IDeviceRepairCheckPresenter {

    IDeviceRepairCheckView iDeviceRepairCheckView;

    /**
     * List request path, linked by id 400035 to the getParameter call in getDeviceMainTian.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400035)
    @Method(AppBaseConfig.Method.POST)
    private String get_spotCheck_list = "/repairFormApp/repairform/spotCheck/list";

    Context context;
    /**
     * Accumulated rows over all loaded pages; redrawn in full after every page that parses to a
     * list.
     */
    List<DeviceRepairCheckBean> benns;
    LinearLayout content;
    /**
     * Current page, 1-based; a value of 1 marks a replace, any higher value an append.
     */
    private int cur = 1;
    private int size =10;
    /**
     * Status filter remembered from the caller so later pulls reuse it.
     */
    private String isComplate;
    XRefreshView xRefreshView;
    /**
     * Refresh returns to page 1; load-more moves cur forward before the request, which is why
     * onFalue steps it back on failure.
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


    public DeviceRepairCheckPresenter(Context context, IDeviceRepairCheckView iDeviceRepairCheckView, LinearLayout content) {
        this.iDeviceRepairCheckView = iDeviceRepairCheckView;
        this.context = context;
        this.content = content;
        benns = new ArrayList<>();
    }

    @Override
    public void showErrorMsg(int requsetID, ErrorBean bean) {
        iDeviceRepairCheckView.showErrorMsg(bean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int requsetID) {
        // An empty later page leaves the rows already shown; only a first page shows the empty
        // view.
        if(cur==1) {
            iDeviceRepairCheckView.showEmptyView(null);
        }
    }

    /**
     * Needs to run before a request finishes, since onAfter uses the stored widget; with auto
     * load-more off, paging waits for a pull-up.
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
        // Stored so the response handler and the pull listener work with the page and filter of
        // this request.
        this.isComplate = isComplate;
        this.cur =cur;
        Parameter parameter = getParameter(400035, this);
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
        // Gson yields null for a null or empty body, which skips the redraw and leaves benns
        // unchanged.
        List<DeviceRepairCheckBean> list = gson.fromJson((String) data.getBean(), new TypeToken<List<DeviceRepairCheckBean>>() {}.getType());
        if(list!=null){
            // For example, a refresh that returns 10 rows leaves exactly those 10, while the next
            // page of 10 brings benns to 20.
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
        // A failed later page is asked for again on the next pull-up.
        if(cur>1){
            cur--;
        }
    }

    @Override
    public void onBefore(int requestID) {
        super.onBefore(requestID);
        iDeviceRepairCheckView.onRequestStart(true);
    }

    @Override
    public void onAfter(int requestID) {
        super.onAfter(requestID);
        // Both animations stop, because the callback does not know whether a refresh or a
        // load-more started the request.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iDeviceRepairCheckView.onRequestEnd();
    }

    /**
     * Clears the container and inflates one row per bean from the full list; the view then
     * receives the list to judge emptiness.
     */
    private void initDeviceMainTain(List<DeviceRepairCheckBean> benns) {
        content.removeAllViews();
        iDeviceRepairCheckView.showEmptyView(benns);

        for(int i=0;i<benns.size();i++){
            View view = LayoutInflater.from(context).inflate(R.layout.item_repair_check,null);
            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
            TextView tv_status = (TextView) view.findViewById(R.id.status);
            TextView tv_location = (TextView) view.findViewById(R.id.tv_location);
            TextView tv_plan_type = (TextView) view.findViewById(R.id.plan_type);
            TextView tv_finish_time = (TextView) view.findViewById(R.id.tv_finish_time);
            final DeviceRepairCheckBean benn = benns.get(i);
            tv_title.setText(benn.getName());
            tv_plan_type.setText(benn.getStartDate());
            tv_location.setText(benn.getCommunityName());
            tv_finish_time.setText(benn.getEndDate());
            tv_status.setVisibility(View.GONE);
            // Each row's handler captures its own final bean and opens the repair task detail with
            // that id and type "1".
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, RepairTaskDetailActivity.class);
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
