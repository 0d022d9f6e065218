/*
 * Loads the repair-task list page by page and draws it as inflated rows inside a LinearLayout
 * supplied by the caller, with an XRefreshView driving the paging. getMainTianTask records the
 * page number and completion filter, then posts request 300032. Pull-to-refresh resets to page 1
 * and load-more moves to the next page, both with the last filter. onCall parses each page, adds
 * it to the accumulated benns list and redraws every row, and the page's length decides whether
 * load-more stays enabled. initXrfreshView must run before any response arrives, because onCall
 * and onAfter use xRefreshView.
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
import com.cn.zendalio.cyberway11.classes.module.work.activity.RepairTaskDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IMaintainTaskView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.RepairTaskBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IMainTainTaskPresenter;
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

public class MainTainTaskPresenter extends BasePresenterCompl implements IMainTainTaskPresenter {

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(value = 300032)
    @Method(value = AppBaseConfig.Method.POST)
    private String get_repairform_list = "/repairFormApp/repairform/list ";

    private IMaintainTaskView iMaintainTaskView;
    private Context context;

    private LinearLayout content;
    private XRefreshView xRefreshView;

    /**
     * Current page, starting at 1. A page-1 response replaces the accumulated list; later pages
     * are appended to it.
     */
    private int cur = 1;
    private int size = 10;

    /**
     * Last completion filter; refresh and load-more reuse it.
     */
    private String isComplate;

    /**
     * Every task fetched since the last page-1 response; the whole list is redrawn after each
     * page.
     */
    private List<RepairTaskBean> benns = new ArrayList<>();

    public MainTainTaskPresenter(Context context, IMaintainTaskView iMaintainTaskView, LinearLayout content) {
        this.context = context;
        this.content = content;
        this.iMaintainTaskView = iMaintainTaskView;
    }

    @Override
    public void initXrfreshView(XRefreshView xrfreshView) {
        this.xRefreshView = xrfreshView;
        xrfreshView.setPullLoadEnable(true);
        xrfreshView.setPullRefreshEnable(true);
        // Load-more runs only on an explicit pull, not when the list is scrolled to its end.
        xrfreshView.setAutoLoadMore(false);
        xrfreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    @Override
    public void getMainTianTask(int cur, String isComplate) {
        this.isComplate = isComplate;
        this.cur = cur;
        Parameter parameter = getParameter(300032, this);
        parameter.addBodyParameter("curPage", cur + "");
        parameter.addBodyParameter("pageSize", size + "");
        parameter.addBodyParameter("isComplate", isComplate);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void showErrorMsg(int id, ErrorBean error) {
        iMaintainTaskView.showErrorMsg(error.getErrorMessage());
    }

    @Override
    public void showEmptyView(int id) {
        // Only page 1 shows the empty view; an empty later page keeps the tasks already listed.
        if (cur == 1) {
            iMaintainTaskView.showEmptyView(null);
        }
    }

    @Override
    public <T> void onCall(ResponseBean<T> response) {
        super.onCall(response);
        // The bean is read as a JSON array string. If parsing gives null, the list and the rows
        // stay unchanged.
        List<RepairTaskBean> taskBeanList = new Gson().fromJson((String) response.getBean(), new TypeToken<List<RepairTaskBean>>() {
        }.getType());

        if (taskBeanList != null) {
            if (cur == 1) {
                benns.clear();
                // A page shorter than 10 is treated as the last one. For example, 7 items on page
                // 1 disable load-more, while exactly 10 items keep it enabled.
                if (taskBeanList.size() < 10) {
                    xRefreshView.setPullLoadEnable(false);
                } else {
                    xRefreshView.setPullLoadEnable(true);
                }
                benns.addAll(taskBeanList);
                initRepairTaskList(benns);
            } else {
                benns.addAll(taskBeanList);
                initRepairTaskList(benns);
                if (taskBeanList.size() < 10) {
                    xRefreshView.setPullLoadEnable(false);
                    // The finish footer is added after the redraw, because initRepairTaskList
                    // clears content first.
                    loadFinish();
                } else {
                    xRefreshView.setPullLoadEnable(true);
                }
            }
        }
    }

    @Override
    public void onFalue(int id, ErrorBean error) {
        super.onFalue(id, error);
        // A failed later page is requested again by the next load-more.
        if (cur > 1) {
            cur--;
        }
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        iMaintainTaskView.onRequestStart(true);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // Both indicators are stopped after every request, whichever gesture started it.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iMaintainTaskView.onRequestEnd();
    }

    private void loadFinish() {
        content.setVisibility(View.VISIBLE);
        View view = LayoutInflater.from(context).inflate(R.layout.item_load_finish, null);
        content.addView(view);
    }

    /**
     * Clears the container and redraws a row for every task. The status text is hidden, and
     * tapping a row opens RepairTaskDetailActivity with the task id under the key id.
     */
    private void initRepairTaskList(List<RepairTaskBean> benns) {
        content.removeAllViews();
        iMaintainTaskView.showEmptyView(benns);
        for (int i = 0; i < benns.size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.repair_task_item, null);
            TextView tittle = (TextView) view.findViewById(R.id.tittle);
            TextView status = (TextView) view.findViewById(R.id.status);
            TextView tv_location = (TextView) view.findViewById(R.id.tv_location);
            TextView type = (TextView) view.findViewById(R.id.type);
            TextView finish_time = (TextView) view.findViewById(R.id.finish_time);
            final RepairTaskBean benn = benns.get(i);
            tittle.setText(benn.getName());
            type.setText(benn.getType());
            tv_location.setText(benn.getCommunityName());
            finish_time.setText(benn.getEndDate());
            status.setVisibility(View.GONE);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, RepairTaskDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", benn.getId());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });

            content.addView(view);
        }
    }

    /**
     * Refresh restarts at page 1 and load-more asks for the next page. If a later page fails,
     * onFalue steps cur back so the same page is requested again.
     */
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            cur = 1;
            getMainTianTask(cur, isComplate);
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            cur++;
            getMainTianTask(cur, isComplate);
        }

        @Override
        public void onRelease(float v) {

        }

        @Override
        public void onHeaderMove(double v, int i) {

        }
    };
}
