/*
 * Loads the run-task list page by page and draws each task as a row view inside the given
 * LinearLayout. Pull-to-refresh sets the page counter cur to 1 and load-more adds 1; both then
 * call getRunTaskList, which posts cur, size and isComplate under request id 300026. onCall parses
 * the reply with Gson into RunTaskBean objects, adds them to mrunTaskBeanArrayList and draws them
 * with createProListView. onFalue steps cur back after a failed later page. onAfter and onFalue
 * stop the XRefreshView spinners, so initXrfreshView must be called before the first request
 * finishes.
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
import com.cn.zendalio.cyberway11.classes.module.work.activity.RunTaskActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.RunTaskDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IRunTaskView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.RunTaskBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IRunTaskPresenter;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class RunTaskPresenter extends BasePresenterCompl implements IRunTaskPresenter{
    Context context;
    IRunTaskView iRunTaskView;
    LinearLayout content;
    XRefreshView xRefreshView;

    /**
     * Request path for id 300026. The same id is passed to getParameter and compared in onCall and
     * onFalue, and this is how the request and its reply are matched.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Method(AppBaseConfig.Method.POST)
    @Id(300026)
    private String getRunTaskList = "/equipmentApp/runform/list";

    /**
     * 1-based page number. Refresh sets it to 1, load-more adds 1 before sending, and a failed
     * later page subtracts 1. size is the page length sent with each request.
     */
    private int cur = 1;
    private int size = 10;
    /**
     * Sent as-is as the isComplate body parameter. It stays empty until init sets it.
     */
    private String isComplate = "";
    /**
     * Holds every bean received since the last init. When a page comes back empty, this list
     * decides whether the empty view is shown.
     */
    ArrayList<RunTaskBean> mrunTaskBeanArrayList = new ArrayList<>();

    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            // Going back to page 1 also makes createProListView clear content before it draws the
            // new rows.
            cur = 1;
            getRunTaskList();
        }

        @Override
        public void onLoadMore(boolean b) {
            // Incremented before the request. For example, two load-mores take cur from 1 to 3; if
            // page 3 then fails, onFalue brings it back to 2.
            cur++;
            getRunTaskList();
        }

        @Override
        public void onRelease(float v) {

        }

        @Override
        public void onHeaderMove(double v, int i) {

        }
    };

    /**
     * xRefreshView is not set here; initXrfreshView supplies it later.
     */
    public RunTaskPresenter(Context context, IRunTaskView iRunTaskView, LinearLayout content) {
        this.iRunTaskView = iRunTaskView;
        this.content = content;
        this.context = context;
    }

    /**
     * 设置分页及过滤参数，并清空已加载的数据
     */
    @Override
    public void init(int cur, int size, String isComplate) {
        // Sends no request and leaves the drawn rows in place. Call getRunTaskList afterwards; the
        // rows are replaced only when a non-empty page 1 reply is drawn.
        this.cur = cur;
        this.size = size;
        this.isComplate = isComplate;
        mrunTaskBeanArrayList.clear();

    }

    @Override
    public void showErrorMsg(int code, ErrorBean error) {
        iRunTaskView.showErrorMsg(error.getErrorMessage());
    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        // Pull-up load-more is turned on but not automatic, so each further page needs a pull from
        // the user.
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }


    /**
     * 加载运行任务列表
     */
    @Override
    public void getRunTaskList() {
        // With cur=2 and size=10 the body carries curPage "2" and pageSize "10". The reply comes
        // back through onCall.
        Parameter p = getParameter(300026, this);
        p.addBodyParameter("isComplate", isComplate);
        p.addBodyParameter("curPage", cur + "");
        p.addBodyParameter("pageSize", size + "");
        AddRequestHeader.addHeaderParamer(p);
        OKHttpImple.getInstance().execute(p);
    }


    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        super.onCall(bean);
        LUtil.e("TAG","----"+bean.getBean().toString());
        if (bean.getId() == 300026) {
            // The empty view is hidden for every reply to this request. It is shown again only
            // when this page and all pages before it since init are empty.
            iRunTaskView.isShowEmptyView(false);
            String resu = (String) bean.getBean();
            // An empty reply string changes neither the list nor the views.
            if (!StringUtil.isEmpty(resu)) {
                Gson gson = new Gson();
                Type type = new TypeToken<ArrayList<RunTaskBean>>() {
                }.getType();
                ArrayList<RunTaskBean> s = gson.fromJson(resu, type);
                // For example, page 1 returns 10 items: the list holds 10 and the rows are
                // rebuilt. If page 2 then returns [], the list still holds 10, so the empty view
                // stays hidden.
                if (s != null && s.size() > 0) {
                    mrunTaskBeanArrayList.addAll(s);
                    createProListView(s);
                } else {
                    if (mrunTaskBeanArrayList.size() > 0) {
                        iRunTaskView.isShowEmptyView(false);
                    } else {
                        iRunTaskView.isShowEmptyView(true);
                    }
                }
            }
        } else {
            if (mrunTaskBeanArrayList == null) {
                iRunTaskView.isShowEmptyView(true);
            }
        }
    }

    @Override
    public void onFalue(int method, ErrorBean bean) {
        super.onFalue(method, bean);
        // Only a failed page after the first is rolled back, so the next load-more asks for the
        // same page again.
        if (method == 300026 && cur > 1) {
            cur--;
        }
        // Both spinners are stopped because it is unknown whether a refresh or a load-more was
        // running.
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
    }


    @Override
    public void onBefore(int method) {
        super.onBefore(method);
        iRunTaskView.onRequestStart(true);
    }

    @Override
    public void onAfter(int method) {
        super.onAfter(method);
        iRunTaskView.onRequestEnd();
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
    }

    @Override
    public void showEmptyView(int type) {

    }

    /**
     * On the first page removes every child of content, then adds one inflated run_task_item per
     * bean, in list order; a later page is appended.
     */
    private void createProListView(List<RunTaskBean> proList) {
        if (cur == 1) {
            content.removeAllViews();
        }
        for (int i = 0; i < proList.size(); i++) {
            // Inflating with a null root means the item's own layout_* attributes are ignored;
            // addView below gives it default parameters.
            View view = LayoutInflater.from(context).inflate(R.layout.run_task_item, null);
            TextView tittle = (TextView) view.findViewById(R.id.tittle);
            TextView status = (TextView) view.findViewById(R.id.status);
            TextView type = (TextView) view.findViewById(R.id.type);
            TextView finishTime = (TextView) view.findViewById(R.id.finish_time);
            // Declared final so that the click listener can capture this row's bean.
            final RunTaskBean runTaskBean = proList.get(i);

            tittle.setText(runTaskBean.getName());

            // 状态：1 进行中，2 超时

            if(runTaskBean.getStatusLabel()==1){
                status.setText("进行中");
                status.setBackgroundResource(R.drawable.bg_yiban);
            } else if (runTaskBean.getStatusLabel()==2){
                status.setText("超时");
                status.setBackgroundResource(R.drawable.repaid_yellow);
            }
            status.setVisibility(View.GONE);

            type.setText(runTaskBean.getType());
            finishTime.setText(runTaskBean.getComplateTime());

            // The click opens RunTaskDetailActivity with the task id and currentStatus. The cast
            // requires context to be a RunTaskActivity, which then receives request code 0 in its
            // result callback.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, RunTaskDetailActivity.class);
                    Bundle b = new Bundle();
                    b.putString("id", runTaskBean.getId());
                    b.putBoolean("currentStatus", runTaskBean.isCurrentStatus());
                    i.putExtras(b);
                    ((RunTaskActivity) context).startActivityForResult(i, 0);

                }
            });

            content.addView(view);
        }
    }

}
