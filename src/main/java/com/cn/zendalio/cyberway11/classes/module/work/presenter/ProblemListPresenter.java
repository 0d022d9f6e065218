/*
 * Loads a paged list of problems, optionally filtered by a step id, and draws one clickable row
 * per problem. getProblemList sends the page held in curPage. onCall replaces the kept list for
 * page 1 and appends to it for later pages, then redraws every row. Pull-to-refresh resets to page
 * 1 and load-more advances the page, both reusing the stored stepId, and onFalue steps the page
 * back when a later page fails. initXrfreshView must run before any request ends, since onAfter
 * stops the refresh view.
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
import com.cn.zendalio.cyberway11.classes.module.work.activity.CruiseProblemDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IProblemListView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.ProblemBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IProblemListPresenter;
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

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ProblemListPresenter extends BasePresenterCompl implements IProblemListPresenter {

    /**
     * Request id 500020; getProblemList passes the same id to getParameter, and onCall and onFalue
     * match on it.
     */
    @Filter(MJFilter.class)
    @Id(500020)
    @HttpRespon
    @Method(AppBaseConfig.Method.POST)
    private String getProblemkList = "/patrol/appInterface/sameThingProblemList";

    private LinearLayout content;
    private Context context;
    private IProblemListView iProblemListView;
    /**
     * One-based page counter sent with each request; 1 means a fresh list.
     */
    private int curPage = 1;
    private int pageSize = 10;
    private String stepId;
    /**
     * All problems loaded so far across pages; every redraw is built from this list.
     */
    private ArrayList<ProblemBean.Problem> data_list = new ArrayList<>();
    private XRefreshView xRefreshView;
    public ProblemListPresenter(Context context, IProblemListView iProblemListView, LinearLayout content) {
        this.content = content;
        this.context = context;
        this.iProblemListView = iProblemListView;
    }
    @Override
    public void showErrorMsg(int id, ErrorBean erroeBean) {

    }

    @Override
    public void showEmptyView(int id) {
        // Only an empty first page is reported to the view as empty; for later pages nothing
        // changes, so the rows already loaded stay.
        if (curPage == 1){
            iProblemListView.isEmptyView(null);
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

    @Override
    public void getProblemList(String stepId) {
        // Stored so that refresh and load-more repeat the request with the same filter; an empty
        // stepId is left out of the body.
        this.stepId = stepId;
        Parameter parameter = getParameter(500020, this);
        AddRequestHeader.addHeaderParamer(parameter);
        if (!StringUtil.isEmpty(stepId)) {
            parameter.addBodyParameter("stepId", stepId);
        }
        // Page number and size go as strings, for example curPage "2" and pageSize "10" for the
        // second page.
        parameter.addBodyParameter("curPage", curPage + "");
        parameter.addBodyParameter("pageSize", pageSize + "");
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> rsb) {
        super.onCall(rsb);
        if (rsb.getId() == 500020) {
            // The bean is cast to String, so this id's response must arrive as a JSON string.
            String data = (String) rsb.getBean();
            if (!StringUtil.isEmpty(data)) {
                Gson gson = new Gson();
                Type type = new TypeToken<ProblemBean>() {
                }.getType();
                ProblemBean problemBean = gson.fromJson(data, type);
                if (problemBean != null) {
                    // Page 1 replaces the kept list and later pages append to it, so a refresh
                    // drops the earlier pages.
                    if (curPage == 1) {
                        updateData(problemBean.getProblems());
                    } else {
                        loadData(problemBean.getProblems());
                    }

                }
            }
        }
    }

    @Override
    public void onFalue(int id, ErrorBean bean) {
        super.onFalue(id, bean);
        // Undoes the increment made by onLoadMore so that the next load-more asks for the same
        // page again: if page 3 fails, curPage returns to 2 and the next attempt requests 3.
        if (id == 500020 && curPage > 1) {
            curPage = curPage - 1;
        }
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        // Shown for every request; onAfter ends it and stops both refresh animations.
        iProblemListView.onRequestStart(true);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iProblemListView.onRequestEnd();
    }

    private void updateData(ArrayList<ProblemBean.Problem> problems) {
        data_list.clear();
        if (problems != null && problems.size() > 0) {
            data_list.addAll(problems);
        }
        initProblemList(data_list);
    }

    private void loadData(ArrayList<ProblemBean.Problem> problems) {
        // A null page adds nothing but still redraws the existing rows.
        if (problems != null) {
            data_list.addAll(problems);
        }
        initProblemList(data_list);
    }

    private void initProblemList(ArrayList<ProblemBean.Problem> problems) {
        // All rows are rebuilt from the full list each time, so the work grows with the number of
        // pages loaded.
        content.removeAllViews();
        iProblemListView.isEmptyView(problems);
        for (int j = 0; j < problems.size(); j++) {
            View view = LayoutInflater.from(context).inflate(R.layout.cruise_problem_item, null);
            TextView titleTv = (TextView) view.findViewById(R.id.tv_title);
            TextView tv_submit_time = (TextView) view.findViewById(R.id.tv_submit_time);
            TextView tv_status = (TextView) view.findViewById(R.id.status);
            TextView locationTv = (TextView) view.findViewById(R.id.tv_location);

            final ProblemBean.Problem bean = problems.get(j);
            titleTv.setText(bean.getTaskStepName());
            tv_submit_time.setText(bean.getSubmitTime());
            // Community and place names are joined with no separator.
            locationTv.setText(bean.getCommunityName() + bean.getPlaceName());
            tv_status.setText(bean.getType());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The detail screen gets the problem id under "id" and its numeric status
                    // under "status".
                    Intent intent = new Intent(context, CruiseProblemDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bean.getProblemId());
                    int status = bean.getStatus();
                    bundle.putInt("status", status);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            content.addView(view);
        }
    }

    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            // A refresh restarts at page 1, which makes onCall replace the list.
            curPage = 1;
            getProblemList(stepId);
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            // The page is advanced before the request; onFalue takes it back if this page fails.
            curPage = curPage + 1;
            getProblemList(stepId);
        }

        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }
    };
}
