/*
 * Drives a repair-task detail screen: it fetches the task detail and lets the user claim the task,
 * both as POST requests whose ids (300034 and 300033) are matched again in onCall to route each
 * reply. A parsed detail goes to the view, and its item list is rebuilt as tappable rows inside
 * the LinearLayout given to init. Pull-to-refresh on the XRefreshView re-fetches with the last id,
 * and a successful claim re-fetches too. Rows open one of two item activities, chosen by the type
 * passed to init, but only once isReceived has been set through initStatus. init and
 * initXrfreshView must both run before any reply arrives, since the callbacks use the inflater,
 * content and refresh view.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.work.activity.DeviceRepairCheckDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.DeviceRepairDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IRepairTaskDetailView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.RepairTaskDetailBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IRepairTaskDetailPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.LUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gzcf.YunZhuEmployee.R;

import java.util.ArrayList;

public class RepairTaskDetailPresenter extends BasePresenterCompl implements IRepairTaskDetailPresenter{
    IRepairTaskDetailView iRepairTaskDetailView;
    @HttpRespon
    @Method(AppBaseConfig.Method.POST)
    @Id(300034)
    @Filter(MJFilter.class)
    private String get_repairform_detail= "/repairFormApp/repairform/get";//获取详情
    /**
     * Claim request path; 300033 links it to getReceivedForm and to the claim branch of onCall.
     */
    @HttpRespon
    @Method(AppBaseConfig.Method.POST)
    @Id(300033)
    @Filter(MJFilter.class)
    private String get_receivedForm= "/repairFormApp/repairform/receivedForm";//领取任务
    LinearLayout content;
    Context context;
    LayoutInflater inflater;
    /**
     * Last id sent by getDetail, reused by pull-to-refresh and by the reload after a successful
     * claim.
     */
    private String id;
    /**
     * Read at click time by every row, so setting it later through initStatus also unlocks rows
     * that were already built.
     */
    private boolean isReceived = false;
    /**
     * The string "1" picks the spot-check status field and DeviceRepairCheckDetailActivity for
     * rows; any other value, including null, picks the repair status field and
     * DeviceRepairDetailActivity.
     */
    private String type;
    private XRefreshView xRefreshView;
    public RepairTaskDetailPresenter(IRepairTaskDetailView iRepairTaskDetailView) {
        this.iRepairTaskDetailView = iRepairTaskDetailView;
    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        // Stored because onAfter stops the refresh indicator on it after every request.
        this.xRefreshView = xRefreshView;
        // Only pull-down refresh is enabled, which matches onRefresh being the one listener
        // callback with a body.
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            // Uses the saved id, so a refresh before the first getDetail call passes null as the
            // id.
            getDetail(id);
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
    @Override
    public void init(Context context, LinearLayout content, String type ) {
        this.context = context;
        this.content = content;
        this.type = type;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public void getDetail(String id ){
        // Saved before sending so that refreshes and the reload after a claim can repeat this
        // request.
        this.id = id;
        Parameter para = getParameter(300034, this);
        AddRequestHeader.addHeaderParamer(para);
        para.addBodyParameter("id", id);
        OKHttpImple.getInstance().execute(para);
    }
    @Override
    public void getReceivedForm(String id ){
        Parameter para = getParameter(300033, this);
        AddRequestHeader.addHeaderParamer(para);
        // The claim endpoint takes the form id under repairFormId, not under id as the detail call
        // does.
        para.addBodyParameter("repairFormId", id);
        OKHttpImple.getInstance().execute(para);
    }

    @Override
    public void initStatus(boolean isReceived) {
        this.isReceived = isReceived;
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        // The view's request-start hook gets true for every request, detail or claim alike.
        iRepairTaskDetailView.onRequestStart(true);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // Runs after both requests and stops the pull-to-refresh indicator whether or not a
        // refresh started the request.
        xRefreshView.stopRefresh();
        iRepairTaskDetailView.onRequestEnd();
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        LUtil.e("TAG","----"+responseBean.getBean().toString());
        if (responseBean.getId() == 300034){
            // The detail reply arrives as a raw JSON string and is parsed here with Gson; an empty
            // string skips both the view update and the row rebuild.
            String result = (String) responseBean.getBean();
            if (!StringUtil.isEmpty(result)){
                java.lang.reflect.Type type = new TypeToken<RepairTaskDetailBean>(){}.getType();
                Gson gson = new Gson();
                RepairTaskDetailBean bean = gson.fromJson(result,type);
                iRepairTaskDetailView.initData(bean);
                ArrayList<RepairTaskDetailBean.Item> items = bean.getItems();
                // A null or empty item list leaves rows from an earlier load in place, because
                // removal happens only inside createProListView.
                if (items!=null && items.size()>0){
                    createProListView(content,items);
                }
            }
        }else if(responseBean.getId() == 300033){
            // On claim success the detail is reloaded with the stored id, so the rows are rebuilt,
            // and the view is told the task is now received and its button can be enabled.
            iRepairTaskDetailView.showErrorMsg("领取成功");
            getDetail(id);
            iRepairTaskDetailView.initStatus(true);
            iRepairTaskDetailView.initButton(true);
        }
    }

    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);
        // Re-enables the button after any failed request so the user can try the claim again.
        iRepairTaskDetailView.initButton(true);
    }

    @Override
    public void showErrorMsg(int requestId, ErrorBean errorBean) {
        iRepairTaskDetailView.showErrorMsg(errorBean.getErrorMessage());
    }
    /**
     * Builds one repair_item row per item. Example: with type "1", an item with spot-check status
     * 0 shows 未开始 (not started) on a yellow background, one with status 10 shows 已完成 (done), and
     * any other status keeps the layout's default text and background.
     */
    private void createProListView(LinearLayout content, ArrayList<RepairTaskDetailBean.Item> item) {
        //使用此方法添加一系列view
        this.content.setVisibility(View.VISIBLE);
        // The method is only called with the content field, so this.content above and the
        // parameter here are the same layout.
        content.removeAllViews();
        for (int i = 0; i < item.size(); i++) {
            // Inflated without a parent, so the row root's layout_ attributes are not applied
            // before addView.
            View view = inflater.inflate(R.layout.repair_item, null);
            TextView tvName = (TextView) view.findViewById(R.id.tv_name);
            TextView status = (TextView) view.findViewById(R.id.status);
            // Captured as final so that each row's click listener opens its own item.
            final RepairTaskDetailBean.Item item1 = item.get(i);
            tvName.setText(item1.getItemName());
            if ("1".equals(type)){
                if (item1.getSpotCheckStatus() == 0){
                    status.setText("未开始");
                    status.setBackgroundResource(R.drawable.repaid_yellow);
                }else if(item1.getSpotCheckStatus() == 10) {
                    status.setText("已完成");
                    status.setBackgroundResource(R.drawable.bg_yiban);
                }
            }else {
                if (item1.getStatus() == 0){
                    // For a repair item with status 0, an isSign of "1" shows 进行中 (in progress)
                    // instead of 未开始; both use the yellow background.
                    if ("1".equals(item1.getIsSign())){
                        status.setText("进行中");
                    }else {
                        status.setText("未开始");
                    }
                    status.setBackgroundResource(R.drawable.repaid_yellow);
                }else if(item1.getStatus() == 10) {
                    status.setText("已完成");
                    status.setBackgroundResource(R.drawable.bg_yiban);
                }
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isReceived){
                        Intent intent;
                        if ("1".equals(type)){
                            intent = new Intent(context, DeviceRepairCheckDetailActivity.class);
                        }else {
                            intent = new Intent(context, DeviceRepairDetailActivity.class);
                        }

                        // Extras are keyed by plain strings, so the keys id and tittle must stay
                        // in step with whatever the started activity reads.
                        Bundle bundle = new Bundle();
                        bundle.putString("id",item1.getRepairFormItemId());
                        bundle.putString("tittle",item1.getItemName());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }else {
                        // Before the task is claimed, rows stay visible but a tap only shows this
                        // prompt to claim first.
                        iRepairTaskDetailView.showErrorMsg("请先领取任务");
                    }


                }
            });
            content.addView(view);
        }
    }
}
