/*
 * Loads members page by page from the memberList endpoint and shows each one as a tappable row
 * inside the LinearLayout the caller supplies; tapping a row returns that member to the calling
 * screen. initXrfreshView must be called before any request finishes, because it stores the
 * refresh view that onAfter stops, and it also starts the first refresh. Responses come back
 * through onCall under request id 600008. Page 1 replaces data_list, later pages append to it, and
 * every change rebuilds all rows from data_list. pageNo, name and mobilePhone are shared by the
 * request builder, the response callbacks and the pull listener.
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
import com.cn.zendalio.cyberway11.classes.module.work.activity.MemberListActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IMemberListView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.MemberBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IMemberListPresenter;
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

/**
 * 会员列表 presenter
 */

public class MemberListPresenter extends BasePresenterCompl implements IMemberListPresenter {
    private IMemberListView iMemberListView;
    private XRefreshView xRefreshView;
    private Context context;
    /**
     * The id 600008 on this path is the same number passed to getParameter and checked in onCall
     * and onFalue.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(600008)
    @Method(AppBaseConfig.Method.POST)
    private String get_member_list = "/clubApp/memberList";
    /**
     * The page number starts at 1. onCall and showEmptyView read it to choose between replacing
     * and appending rows, and the listener and onFalue change it.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * The last search filters are kept here so that a refresh or a load-more repeats the same
     * query.
     */
    private String name = "";
    private String mobilePhone = "";
    /**
     * Holds the rows from every page loaded so far; each render is rebuilt from this list.
     */
    private List<MemberBean> data_list = new ArrayList<>();
    private LinearLayout content;

    public MemberListPresenter(IMemberListView iMemberListView, Context context, LinearLayout content) {
        this.iMemberListView = iMemberListView;
        this.context = context;
        this.content = content;
    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        // Both pull directions are enabled but auto load is off, so a further page is fetched only
        // when the user pulls up.
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
        // Starts a pull-to-refresh, which the listener answers by requesting page 1 with the
        // stored filters.
        xRefreshView.startRefresh();
    }

    @Override
    public void showErrorMsg(int requestId, ErrorBean errorBean) {
        iMemberListView.showErrorMsg(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int requestId) {
        // Only an empty first page clears the list; an empty later page leaves the rows already
        // shown in place.
        if (pageNo == 1) {
            updateData(null);
        }
    }

    @Override
    public void getCMemberList(String name, String mobilePhone, int pageNo) {
        // The page and filters are stored before sending, so the response handlers and later pulls
        // see the values this request used.
        this.pageNo = pageNo;
        this.name = name;
        this.mobilePhone = mobilePhone;
        Parameter parameter = getParameter(600008, this);
        AddRequestHeader.addHeaderParamer(parameter);
        // Empty filters are left out of the body instead of being sent as blank values.
        if (!StringUtil.isEmpty(name)) {
            parameter.addBodyParameter("memberName", name);
        }
        if (!StringUtil.isEmpty(mobilePhone)) {
            parameter.addBodyParameter("mobilePhone", mobilePhone);
        }
        // For example, page 3 sends pageNo "3" and pageSize "10".
        parameter.addBodyParameter("pageNo", pageNo + "");
        parameter.addBodyParameter("pageSize", pageSize + "");
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        if (responseBean.getId() == 600008) {
            String json = (String) responseBean.getBean();
            if (!StringUtil.isEmpty(json)) {
                // A blank body is ignored, and a null parse result changes nothing.
                List<MemberBean> task_list = new Gson().fromJson(json, new TypeToken<List<MemberBean>>() {
                }.getType());
                if (task_list != null) {
                    // pageNo still holds the page this response was requested for, so page 1
                    // replaces the list and later pages append to it.
                    if (pageNo == 1) {
                        updateData(task_list);
                    } else {
                        loadData(task_list);
                    }
                }
            }
        }
    }

    @Override
    public void onFalue(int requestId, ErrorBean errorBean) {
        super.onFalue(requestId, errorBean);
        // A failed later page steps the counter back, so the next load-more asks for it again.
        if (requestId == 600008 && pageNo > 1) {
            pageNo--;
        }
    }

    @Override
    public void onBefore(int requestId) {
        super.onBefore(requestId);
        iMemberListView.onRequestStart(true);
    }

    @Override
    public void onAfter(int requestId) {
        super.onAfter(requestId);
        // Both indicators are stopped after every request, because the request may have come from
        // either a refresh or a load-more.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iMemberListView.onRequestEnd();
    }

    /**
     * 更新列表数据
     *
     * @param task_list 列表数据
     */
    private void updateData(List<MemberBean> task_list) {
        data_list.clear();
        if (task_list != null && task_list.size() > 0) {
            data_list.addAll(task_list);
        }
        initCruiseTaskList(data_list);
    }

    /**
     * 加载列表数据
     *
     * @param task_list 列表数据
     */
    private void loadData(List<MemberBean> task_list) {
        data_list.addAll(task_list);
        initCruiseTaskList(data_list);
    }

    /**
     * 更新当前列表数据
     *
     * @param data_list 列表数据
     */
    private void initCruiseTaskList(final List<MemberBean> data_list) {
        // Each render clears the container and inflates one row per entry. For example, after page
        // 2 of 10 items, all 20 rows are inflated again.
        content.removeAllViews();
        // The view is given the whole list so it can switch its empty state.
        iMemberListView.isEmptyView(data_list);
        for (int i = 0; i < data_list.size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_member, null);
            TextView tvName = (TextView) view.findViewById(R.id.tv_name);
            TextView tvTime = (TextView) view.findViewById(R.id.tv_phone);
            final MemberBean bean = data_list.get(i);
            tvName.setText(bean.getMemberName());
            tvTime.setText(bean.getMobilePhone());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // A tap puts the member's id and name into a result intent with code 101 and
                    // closes the screen. The cast requires context to be a MemberListActivity.
                    bundle.putString("id",bean.getMemberId());
                    bundle.putString("name", bean.getMemberName());
                    intent.putExtras(bundle);
                    ((MemberListActivity)context).setResult(101,intent);
                    ((MemberListActivity)context).finish();
                }
            });
            content.addView(view);
        }
    }

    /**
     * 上拉加载和下拉刷新监听
     */
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            // A pull-down always restarts from page 1 with the stored name and phone.
            pageNo = 1;
            getCMemberList(name, mobilePhone, pageNo);
        }

        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }

        @Override
        public void onLoadMore(boolean isSilence) {
            // For example, after page 1 a pull-up requests page 2 with the same filters.
            ++pageNo;
            getCMemberList(name, mobilePhone, pageNo);
        }
    };
}
