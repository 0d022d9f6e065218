/*
 * Loads a paged list of work forms from the server and draws each one as a tappable row inside a
 * LinearLayout held by an XRefreshView. The view calls initXrfreshView first: it stores the
 * context, refresh view and container that every later callback uses. Pull-to-refresh and
 * load-more both go through getWorkingList, which posts page, size and status under request id
 * 2000009. The base class then calls onBefore, onCall or onFalue, and onAfter. onCall either
 * replaces or extends mWorkerFormBean and rebuilds every row from it.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.genneral.view.CustomerFooter;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MyWordOrderDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.main.bean.WorkerFormBean;
import com.cn.zendalio.cyberway11.classes.module.work.fragment.iView.IWorkCheckListFragementView;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IWorkCheckListFragementPresenter;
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

public class WorkCheckListFragementPresenter extends BasePresenterCompl implements IWorkCheckListFragementPresenter {

    /**
     * The id 2000009 here is the same number passed to getParameter and checked in onBefore,
     * onCall and onFalue, which ties the request path to those callbacks.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000009)
    @Method(AppBaseConfig.Method.POST)
    private String WORKER_FORMLIST_URL = "/maintainApp/workerFormList";
    /**
     * Holds every item shown so far; row views are always rebuilt from this list as a whole.
     */
    ArrayList<WorkerFormBean> mWorkerFormBean = new ArrayList<>();
    IWorkCheckListFragementView mIWorkCheckListFragementView;
    /**
     * Page that was last requested, starting at 1. onCall reads it to choose between replacing and
     * appending.
     */
    private int currentPage = 1;
    private int size = 10;
    /**
     * Sent as the status body field on every request; it stays empty until initOrderState sets it.
     */
    public String status = "";
    Context context;
    XRefreshView xRefreshView;
    LinearLayout content;
    LayoutInflater inflater;

    public WorkCheckListFragementPresenter(IWorkCheckListFragementView mIWorkCheckListFragementView) {
        this.mIWorkCheckListFragementView = mIWorkCheckListFragementView;

    }

    @Override
    public void initXrfreshView(Context context, XRefreshView xRefreshView, LinearLayout content) {
        this.context = context;
        this.xRefreshView = xRefreshView;
        this.content = content;
        inflater = LayoutInflater.from(context);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPinnedContent(true);
        // The footer is built hidden and auto load-more is off, so a page is only fetched when the
        // user pulls up.
        xRefreshView.setAutoLoadMore(false);
        CustomerFooter customerFooter = new CustomerFooter(context);
        customerFooter.show(false);
        customerFooter.setVisibility(View.GONE);
        xRefreshView.setCustomFooterView(customerFooter);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    /**
     * Refresh goes back to page 1. Load-more moves the page forward before the request, and
     * onFalue steps currentPage back if that request fails.
     */
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            currentPage = 1;
            getWorkingList(currentPage, size);
        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }

        @Override
        public void onLoadMore(boolean isSlience) {
            currentPage++;
            getWorkingList(currentPage, size);
        }

        @Override
        public void onRelease(float direction) {

        }
    };

    @Override
    public void getWorkingList(int currentPage, int size) {
        Parameter p = getParameter(2000009, this);
        AddRequestHeader.addHeaderParamer(p);
        p.addBodyParameter("page", currentPage + "");
        p.addBodyParameter("size", size + "");
        p.addBodyParameter("status", status);
        OKHttpImple.getInstance().execute(p);
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        if (id == 2000009) {
            mIWorkCheckListFragementView.onRequestStart(true);
        }
    }

    @Override
    public void onAfter(int id) {
        // Runs for every request id and stops both the refresh and the load-more state, whichever
        // one started the request.
        super.onAfter(id);
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
        mIWorkCheckListFragementView.onRequestEnd(context);
    }

    @Override
    public <T> void onCall(ResponseBean<T> response) {
        super.onCall(response);
        if (response.getId() == 2000009) {
            // The bean is cast to a JSON string and parsed as an array of WorkerFormBean. An empty
            // string leaves the list and rows untouched.
            String json = (String) response.getBean();
            if (!StringUtil.isEmpty(json)) {
                Type listType = new TypeToken<ArrayList<WorkerFormBean>>() {
                }.getType();
                ArrayList<WorkerFormBean> mWorkerFormBean = new Gson().fromJson(json, listType);
                // A non-empty page 1 replaces the list and a later page is appended. An empty
                // page 1 empties the list; any other null or empty array goes to removeAllViews.
                if (mWorkerFormBean != null && mWorkerFormBean.size() > 0) {
                    if (currentPage == 1) {
                        updateDataSet(mWorkerFormBean);
                    } else {
                        addAll(mWorkerFormBean);
                    }
                } else if (mWorkerFormBean != null && currentPage == 1) {
                    updateDataSet(mWorkerFormBean);
                } else {
                    removeAllViews();
                }
            }
        }
    }

    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);
        // Undoes the increment made by onLoadMore, so the next pull retries the same page. For
        // example, a failed load of page 3 sets currentPage back to 2. A failed refresh stays at
        // 1.
        if (id == 2000009 && currentPage > 1) {
            currentPage--;
        }
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
    }

    @Override
    public void showErrorMsg(int id, ErrorBean errorBean) {
        mIWorkCheckListFragementView.showMessage(errorBean.getErrorMessage());
    }

    @Override
    public void initOrderState(String status) {
        this.status = status;
    }

    @Override
    public void showEmptyView(int id) {

    }

    public void removeAllViews() {


    }

    public void updateDataSet(ArrayList<WorkerFormBean> items) {
        // Keeps the parsed list itself as mWorkerFormBean, so a later addAll appends to that same
        // list.
        mWorkerFormBean = items;
        createProListView(content, mWorkerFormBean);
    }

    public void addAll(ArrayList<WorkerFormBean> items) {
        this.mWorkerFormBean.addAll(items);
        // Rebuilds all rows, not just the new ones. With 10 rows shown, a second page of 10
        // inflates 20 views.
        createProListView(content, mWorkerFormBean);
    }

    private void createProListView(LinearLayout layout, final ArrayList<WorkerFormBean> items) {
        // this.content is the container. Inside the loop, content and status are local TextViews
        // of each row.
        this.content.setVisibility(View.VISIBLE);
        // Clearing first keeps rows from doubling when the whole list is drawn again.
        layout.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            View view = inflater.inflate(R.layout.activity_work_order_item, null);
            ImageView image = (ImageView) view.findViewById(R.id.image);
            TextView tittle = (TextView) view.findViewById(R.id.tittle);
            TextView time = (TextView) view.findViewById(R.id.time);
            TextView status = (TextView) view.findViewById(R.id.status);
            TextView problem = (TextView) view.findViewById(R.id.problem);
            TextView zy_tv = (TextView) view.findViewById(R.id.zy_tv);
            TextView content = (TextView) view.findViewById(R.id.content);
            TextView address = (TextView) view.findViewById(R.id.address);
            View split_view = view.findViewById(R.id.split_view);
            // The item is final so the click listener below can read its id after the loop moves
            // on.
            final WorkerFormBean workerFormBean = items.get(i);
            tittle.setText(workerFormBean.getFormType());
            time.setText(workerFormBean.getReportTime());
            status.setText(workerFormBean.getEmergencyLevel());
            problem.setText(workerFormBean.getMaintainItem());
            content.setText(workerFormBean.getContentText());
            address.setText(workerFormBean.getAddress());
            if (workerFormBean.isAddWorker()) {
                zy_tv.setVisibility(View.VISIBLE);
            } else {
                zy_tv.setVisibility(View.GONE);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MyWordOrderDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // Opens the detail screen with the form id and a fixed type of 3.
                    bundle.putString("id", workerFormBean.getId());
                    bundle.putInt("type", 3);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            // Only the last row hides its divider. With 3 items, rows 0 and 1 show it and row 2
            // does not.
            if (i == items.size() - 1) {
                split_view.setVisibility(View.GONE);
            } else {
                split_view.setVisibility(View.VISIBLE);
            }
            layout.addView(view);
        }
    }
}
