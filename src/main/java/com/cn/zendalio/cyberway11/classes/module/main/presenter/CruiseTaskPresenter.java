/*
 * Shows a paged list of patrol tasks as rows inflated into a LinearLayout, along with per-status
 * task counts, and opens a task when a row is tapped. The pull-to-refresh listener drives the
 * paging: a refresh resets to page 1 and also reloads the counts, and a load-more advances curPage
 * and asks for the next page. onCall replaces data_list on page 1 and appends to it on later
 * pages, then rebuilds every row from data_list. curPage, state and data_list are shared by the
 * requests and their replies, so init must reset them when the status filter changes.
 * initXrfreshView must run before any reply arrives, because onAfter stops the refresh view's
 * animations.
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
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.ICruiseTaskView;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.ICruiseTaskPresenter;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.UserInfoBean;
import com.cn.zendalio.cyberway11.classes.module.work.activity.CruiseTaskActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.CruiseTaskCodeActivity;
import com.cn.zendalio.cyberway11.classes.module.work.bean.CruiseTaskListBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.TaskNumBean;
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
import java.util.List;

public class CruiseTaskPresenter extends BasePresenterCompl implements ICruiseTaskPresenter {

    /**
     * Receives the parsed counts, the empty state and the loading start and end.
     */
    private ICruiseTaskView iCruiseTaskView;
    /**
     * Container the task rows are added to; it is cleared and rebuilt on each list reply.
     */
    private LinearLayout content;
    private XRefreshView xRefreshView;
    private Context context;

    /**
     * List endpoint, id 500001, paged by curPage and pageSize and filtered by state.
     */
    @Filter(value = MJFilter.class)
    @HttpRespon
    @Id(value = 500001)
    @Method(AppBaseConfig.Method.POST)
    private String getCruiseTaskList = "/patrol/appInterface/myPatrolTask";//巡检

    /**
     * Count endpoint, id 500021, whose reply is parsed into a TaskNumBean.
     */
    @Filter(value = MJFilter.class)
    @HttpRespon
    @Id(value = 500021)
    @Method(AppBaseConfig.Method.POST)
    private String getTaskNum = "/patrol/appInterface/statusNumber";

    /**
     * One-based page number. A refresh sets it to 1, a load-more adds 1, and a failed load-more
     * takes the 1 back.
     */
    private int curPage = 1;
    /**
     * Status filter sent as "status"; init replaces it when the user changes tabs.
     */
    private String state = "10";
    private int pageSize = 10;
    /**
     * Stays empty when the activity reports no community, and the list request then leaves out the
     * field.
     */
    private String communityId = "";
    private List<CruiseTaskListBean> data_list = new ArrayList<CruiseTaskListBean>();

    public CruiseTaskPresenter(Context context, ICruiseTaskView iCruiseTaskView, LinearLayout content) {
        this.iCruiseTaskView = iCruiseTaskView;
        this.content = content;
        this.context = context;
        // Reads the community at construction, so the refresh listener later sends the id without
        // having to look it up again.
        getUserInfo();
    }

    @Override
    public void init(String state, int curPage) {
        // Resets paging and drops the old rows, so a reply for the new status on page 1 starts an
        // empty list.
        this.state = state;
        this.curPage = curPage;

        data_list.clear();
        content.removeAllViews();
    }

    private void getUserInfo() {
        // The cast requires the context to be a CruiseTaskActivity; any other context throws
        // ClassCastException.
        UserInfoBean.Community community = ((CruiseTaskActivity)(context)).getCommunity();
        if (community != null) {
            communityId = community.getId();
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
    public void getCruiseTaskList(String communityId) {
        Parameter parameter = getParameter(500001, this);
        AddRequestHeader.addHeaderParamer(parameter);
        // An empty id is left out so the server does not filter by community; getTaskNum sends the
        // field even when it is empty.
        if (!StringUtil.isEmpty(communityId))
            parameter.addBodyParameter("communityId", communityId);
        parameter.addBodyParameter("status", state);
        // For example, the second load-more after a refresh sends curPage "3" and pageSize "10".
        parameter.addBodyParameter("curPage", curPage + "");
        parameter.addBodyParameter("pageSize",pageSize+"");

        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getTaskNum(String communityId) {
        Parameter parameter = getParameter(500021, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("communityId", communityId);

        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void showErrorMsg(int id, ErrorBean errorBean) {
        iCruiseTaskView.showErrorMsg(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int id) {
        iCruiseTaskView.isEmptyView(data_list);
    }

    @Override
    public <T> void onCall(ResponseBean<T> result) {
        super.onCall(result);

        if (result.getId() == 500001) {
            String data = (String) result.getBean();

            if (!StringUtil.isEmpty(data)) {

                // The list reply is a JSON array, so a TypeToken keeps the element type for Gson.
                Type type = new TypeToken<List<CruiseTaskListBean>>(){}.getType();
                List<CruiseTaskListBean> cruiseTaskListBeans = new Gson().fromJson(data,type);
                if (null != cruiseTaskListBeans) {
                    // curPage is read when the reply arrives, not when the request was sent; page
                    // 1 replaces the list and any later page is appended.
                    if (curPage == 1)
                        updateData(cruiseTaskListBeans);
                    else
                        loadData(cruiseTaskListBeans);
                }
            }
        }else if(result.getId() == 500021){
            String data = (String) result.getBean();

            if (!StringUtil.isEmpty(data)) {

                Type type = new TypeToken<TaskNumBean>(){}.getType();
                TaskNumBean taskNumBean = new Gson().fromJson(data,type);
                // The parsed bean goes to the view even if Gson returns null for the text.
                iCruiseTaskView.initNum(taskNumBean);
            }
        }
    }

    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);
        // A failed load-more goes back to the last page that loaded, so the next try asks for it again.
        if (id == 500001 && curPage > 1)
            curPage--;
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        // Only the list request shows the loading state, so a refresh that also fetches counts
        // starts it once.
        if (id == 500001)
            iCruiseTaskView.onRequestStart(true);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);

        // Stops both animations for every request id, whichever gesture started it.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iCruiseTaskView.onRequestEnd();
    }

    private void updateData(List<CruiseTaskListBean> cruiseTaskListBeans) {
        data_list.clear();
        // An empty page 1 leaves data_list empty, and initCruiseTaskList then reports the empty
        // state.
        if (cruiseTaskListBeans != null && cruiseTaskListBeans.size() > 0)
            data_list.addAll(cruiseTaskListBeans);

        initCruiseTaskList(data_list);
    }

    /**
     * 上拉加载数据
     *
     * @param cruiseTaskListBeans
     */
    private void loadData(List<CruiseTaskListBean> cruiseTaskListBeans) {
        // Appends without removing duplicates, so rows the server repeats across pages show twice.
        data_list.addAll(cruiseTaskListBeans);

        initCruiseTaskList(data_list);
    }

    private void initCruiseTaskList(List<CruiseTaskListBean> cruiseTaskListBeans) {
        // All rows are rebuilt each time: after pages of 10 and 10, the second reply inflates 20
        // rows.
        content.removeAllViews();
        iCruiseTaskView.isEmptyView(cruiseTaskListBeans);
        for (int i = 0; i < cruiseTaskListBeans.size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.cruise_item, null);
            TextView title = view.findViewById(R.id.tv_title);
            final TextView status = view.findViewById(R.id.status);
            final TextView finish_time = view.findViewById(R.id.tv_finish_time);
            final TextView tv_location = view.findViewById(R.id.tv_location);
            final CruiseTaskListBean bean = cruiseTaskListBeans.get(i);
            title.setText(bean.getTaskName());
            finish_time.setText(bean.getCompletedTime());
            // The status label shows the task type text from getTaskStatus, not the bean's status.
            status.setText(getTaskStatus(bean.getTaskType()));
            tv_location.setText(bean.getCommunityName());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(context, CruiseTaskCodeActivity.class);
                    Bundle bundle = new Bundle();
                    // The tapped task's id, its numeric status and its community name go to the
                    // code screen as extras; bean is final so the click handler can read it.
                    bundle.putString("id", bean.getTaskId());
                    bundle.putInt("state", bean.getStatus());
                    bundle.putString("communityName", bean.getCommunityName());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            content.addView(view);
        }
    }

    private String getStatus(int status) {
        switch (status) {
            case -1:
                return "";
            case 0:
                return "未开始";
            case 10:
                return "进行中";
            case 20:
                return "";
            case 30:
                return "关单";
            case 40:
                return "完成";
        }
        return "";
    }

    /**
     * Maps task type 1, 2 and 3 to their labels; any other type gives an empty string.
     */
    private String getTaskStatus(int status) {
        switch (status) {

            case 1:
                return "计划";
            case 2:
                return "临时";
            case 3:
                return "整改";

        }
        return "";
    }

    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            // A refresh reloads both the first page and the counts; a load-more reloads only the
            // list.
            curPage = 1;
            getCruiseTaskList(communityId);
            getTaskNum(communityId);
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            // The page is advanced before the request, and onFalue takes it back if the request
            // fails.
            curPage++;
            getCruiseTaskList(communityId);
        }

        @Override
        public void onRelease(float direction) {
        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {
        }
    };
}
