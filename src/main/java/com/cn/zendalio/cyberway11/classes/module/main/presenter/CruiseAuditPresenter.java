/*
 * Loads pages of patrol tasks (id 500001, POST), filtered by inspectResult and, when known, the
 * user's community. It keeps every loaded task in data_list and redraws all of them into content.
 * curPage is the paging state: a refresh resets it to 1 and replaces the list, and load-more
 * raises it and appends. An empty, missing or failed page moves curPage back, so the next
 * load-more asks for the same page again. init sets the filter and clears old rows before the
 * first request. initXrfreshView must run before any request finishes, because onAfter uses
 * xRefreshView. The context must be a CruiseAuditActivity.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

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
import com.cn.zendalio.cyberway11.classes.module.main.activity.CruiseAuditActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.ICruiseAuditView;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.ICruiseAuditPresenter;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.UserInfoBean;
import com.cn.zendalio.cyberway11.classes.module.work.activity.CruiseTaskCodeActivity;
import com.cn.zendalio.cyberway11.classes.module.work.bean.CruiseTaskListBean;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class CruiseAuditPresenter extends BasePresenterCompl implements ICruiseAuditPresenter {

    /**
     * Request id 500001 sent as POST; getCruiseTaskList and the id checks in the callbacks use the
     * same number.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(500001)
    @Method(AppBaseConfig.Method.POST)
    private String getCruiseTaskList = "/patrol/appInterface/listPatrolTask";

    /**
     * Stays empty when the activity has no community, and getCruiseTaskList then leaves
     * communityId out of the request.
     */
    private String communityId = "";
    private ICruiseAuditView iCruiseAuditView;
    private LinearLayout content;
    private Context context;
    private XRefreshView xRefreshView;
    /**
     * Page number counting from 1, sent as pageNo; it is raised before a load-more request and
     * lowered again when that page gives nothing.
     */
    private int curPage = 1;
    private int pageSize = 10;
    /**
     * Every task loaded so far; each render rebuilds all rows from this list.
     */
    private List<CruiseTaskListBean> data_list = new ArrayList<>();
    /**
     * Sent unchanged as a filter; the value "-1" also marks opened tasks as overdue.
     */
    private String inspectResult;
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Reads the community straight away, so the context must already be a CruiseAuditActivity that
     * can return it.
     */
    public CruiseAuditPresenter(ICruiseAuditView iCruiseAuditView, Context context, LinearLayout cruise_task_list_content) {
        this.iCruiseAuditView = iCruiseAuditView;
        this.content = cruise_task_list_content;
        this.context = context;
        getUserInfo();
    }

    private void getUserInfo() {
        UserInfoBean.Community com = ((CruiseAuditActivity) context).getCommunity();
        if (com != null) {
            communityId = com.getId();
        }
    }

    /**
     * Undoes a load-more that found nothing. Example: page 3 comes back empty, curPage drops to 2,
     * and the loaded rows stay as they were.
     */
    @Override
    public void showEmptyView(int requestid) {
        if (requestid == 500001 && curPage > 1) {
            curPage--;
        }
        iCruiseAuditView.isEmptyView(data_list);
    }

    @Override
    public void showErrorMsg(int requestId, ErrorBean error) {

    }

    /**
     * Resets the filter and page, and drops the old rows before a new query; it sends no request
     * itself.
     */
    @Override
    public void init(String inspectResult, int curPage) {
        this.inspectResult = inspectResult;
        this.curPage = curPage;
        data_list.clear();
        content.removeAllViews();
    }

    /**
     * Both refresh and load-more are on. Auto load-more is off, so a new page is fetched only by
     * the pull-up gesture.
     */
    @Override
    public void initXrfreshView(XRefreshView pull_listview) {
        xRefreshView = pull_listview;
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setAutoLoadMore(false);
        pull_listview.setXRefreshViewListener(xRefreshViewListener);
    }

    /**
     * Example body: inspectResult as given, pageNo "2", pageSize "10", plus communityId only when
     * str is not empty.
     */
    @Override
    public void getCruiseTaskList(String str) {
        Parameter parameter = getParameter(500001, this);
        AddRequestHeader.addHeaderParamer(parameter);
        if (!StringUtil.isEmpty(str))
            parameter.addBodyParameter("communityId", str);
        parameter.addBodyParameter("inspectResult", inspectResult);
        parameter.addBodyParameter("pageNo", curPage + "");
        parameter.addBodyParameter("pageSize", pageSize + "");
        OKHttpImple.getInstance().execute(parameter);
    }


    /**
     * Page 1 replaces the list and later pages append to it. An empty later page appends nothing
     * and steps curPage back. Example: curPage 3 returns [], so the rows stay and curPage becomes
     * 2. A null or empty reply steps back only when curPage is above 1.
     */
    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        super.onCall(bean);
        if (bean.getId() == 500001) {
            String str = (String) bean.getBean();
            if (!StringUtil.isEmpty(str)) {
                Gson gson = new Gson();
                List<CruiseTaskListBean> listData = gson.fromJson(str, new TypeToken<List<CruiseTaskListBean>>() {
                }.getType());
                if (listData != null) {
                    if (curPage == 1) {
                        updateData(listData);
                    } else {
                        loadData(listData);
                        if (listData.isEmpty()) {
                            curPage--;
                        }
                    }
                } else if (curPage > 1) {
                    curPage--;
                }
            } else if (curPage > 1) {
                curPage--;
            }
        }
    }

    /**
     * Restores the page number after a failed load-more, so the next pull asks for the same page
     * again.
     */
    @Override
    public void onFalue(int requestId, ErrorBean error) {
        super.onFalue(requestId, error);
        if (requestId == 500001 && curPage > 1) {
            curPage--;
        }
    }

    /**
     * Only the task-list request turns on the view's progress state.
     */
    @Override
    public void onBefore(int requestId) {
        super.onBefore(requestId);
        switch (requestId) {
            case 500001:
                iCruiseAuditView.onRequestStart(true);
                break;
        }
    }

    /**
     * Stops both the refresh and the load-more indicators, whichever one started the request,
     * because a single callback covers both.
     */
    @Override
    public void onAfter(int requestId) {
        super.onAfter(requestId);
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iCruiseAuditView.onRequestEnd();
    }

    /**
     * A null or empty first page leaves data_list empty, so the render passes an empty list on to
     * the empty-state check.
     */
    private void updateData(List<CruiseTaskListBean> listData) {
        data_list.clear();
        if (listData != null && listData.size() > 0) {
            data_list.addAll(listData);
        }
        initCruiseTaskList(data_list);
    }

    private void loadData(List<CruiseTaskListBean> listData) {
        data_list.addAll(listData);
        initCruiseTaskList(data_list);
    }

    /**
     * Removes and re-inflates every row each time, so after three full pages it draws up to 30
     * rows.
     */
    private void initCruiseTaskList(List<CruiseTaskListBean> list) {
        content.removeAllViews();
        iCruiseAuditView.isEmptyView(list);
        for (int i = 0; i < list.size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.cruise_item, null);
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
            TextView tvStatus = (TextView) view.findViewById(R.id.status);
            TextView tvFinishTime = (TextView) view.findViewById(R.id.tv_finish_time);
            TextView tvLocation = (TextView) view.findViewById(R.id.tv_location);

            final CruiseTaskListBean bean = list.get(i);
            tvTitle.setText(bean.getTaskName());
            // Shows the task window as start and end time joined by "~".
            tvFinishTime.setText(bean.getStartTime() + "~" + bean.getEndTime());
            tvStatus.setText(getTaskStatus(bean.getTaskType()));
            tvLocation.setText(bean.getCommunityName());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CruiseTaskCodeActivity.class);
                    Bundle budle = new Bundle();
                    budle.putString("id", bean.getTaskId());
                    budle.putString("type", "audit");
                    // The overdue flag comes from the screen's inspectResult filter, not from the
                    // task itself.
                    if ("-1".equals(inspectResult)) {
                        budle.putBoolean("overdue", true);
                    } else {
                        budle.putBoolean("overdue", false);
                    }
                    budle.putInt("state", bean.getStatus());
                    budle.putString("communityName", bean.getCommunityName());
                    intent.putExtras(budle);
                    context.startActivity(intent);
                }
            });
            content.addView(view);
        }
    }

    /**
     * Types 1, 2 and 3 map to fixed labels; any other value gives an empty label.
     */
    private String getTaskStatus(int taskType) {
        switch (taskType) {
            case 1:
                return "计划";
            case 2:
                return "临时";
            case 3:
                return "整改";
        }
        return "";
    }

    /**
     * Refresh resets to page 1 before requesting. Load-more raises the page first, so the failure
     * and empty-page paths can lower it again.
     */
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }

        @Override
        public void onRefresh() {
            curPage = 1;
            getCruiseTaskList(communityId);

        }

        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onLoadMore(boolean isSilence) {
            curPage++;
            getCruiseTaskList(communityId);

        }

    };
}
