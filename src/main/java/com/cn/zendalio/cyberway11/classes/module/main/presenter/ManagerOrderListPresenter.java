/*
 * Loads a paged list of work orders with a POST request (id 1005), parses the JSON reply into
 * WorkerFormBean objects and rebuilds one row per order inside the given LinearLayout.
 * Pull-to-refresh resets the page to 1, while load-more asks for the next page. A page-1 reply
 * replaces the collected list and any later page is appended to it. A failed load-more moves the
 * page number back one step. initXrfreshView must be called before any request finishes, because
 * onAfter stops that view. Tapping a row opens the order detail screen.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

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
import com.cn.zendalio.cyberway11.classes.module.main.activity.MyWordOrderDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IManagerOrderListView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.WorkerFormBean;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IManagerOrderListPresenter;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.handle.ShowRepairImgHandle;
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

/**
 *
 * 管家工单
 */

public class ManagerOrderListPresenter extends BasePresenterCompl implements IManagerOrderListPresenter {
    private Context context;
    private IManagerOrderListView iManagerOrderListView;
    private LinearLayout content;
    /**
     * The path is the request target; id 1005 ties it to getParameter and to the checks in onCall
     * and onFalue.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1005)
    @Method(AppBaseConfig.Method.POST)
    private String houseKeeper_formList = "/maintainApp/houseKeeperFormList";
    /**
     * Holds every order received since the last page-1 reply, so each render shows all loaded
     * pages together.
     */
    private List<WorkerFormBean> data_list = new ArrayList<>();
    /**
     * One-based page number. It is set by getmanagerOrder and by the pull listener, and read in
     * onCall to choose between replacing and appending.
     */
    private int page = 1;
    private int size = 10;
    /**
     * Last status filter sent, reused by refresh and load-more so they stay on the same filter.
     */
    private String status;
    private ShowRepairImgHandle showRepairImgHandle;

    public ManagerOrderListPresenter(Context context, IManagerOrderListView iManagerOrderListView, LinearLayout content) {
        this.content = content;
        this.context = context;
        this.iManagerOrderListView = iManagerOrderListView;
        showRepairImgHandle = new ShowRepairImgHandle(context);
    }

    @Override
    public void showErrorMsg(int id, ErrorBean bean) {
        iManagerOrderListView.showErroeMsg(bean.getErrorMessage());
    }


    /**
     * Set only in initXrfreshView, yet onAfter uses it for every request, so it must be set before
     * the first request ends.
     */
    private XRefreshView xRefreshView;

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setPullRefreshEnable(true);
        // With auto load-more off, the next page is requested only when the user pulls up.
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            // Back to page 1, so the reply clears and replaces the whole list.
            page = 1;
            getmanagerOrder(status, page);
        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }

        @Override
        public void onLoadMore(boolean isSilence) {
            // The page moves forward before the call. For example, page 2 becomes 3, and if that
            // request fails onFalue sets it back to 2.
            page += 1;
            getmanagerOrder(status, page);
        }

        @Override
        public void onRelease(float direction) {

        }
    };

    @Override
    public void getmanagerOrder(String status, int page) {
        // Stored before the request so onCall can see which page the reply belongs to.
        this.status = status;
        this.page = page;
        Parameter parameter = getParameter(1005, this);
        parameter.addBodyParameter("page", page + "");
        parameter.addBodyParameter("size", size + "");
        parameter.addBodyParameter("status", status);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }


    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        super.onCall(bean);
        if (bean.getId() == 1005) {
            // The body is read as a JSON array string. When it is empty, nothing is parsed and the
            // shown rows stay as they are.
            String str = (String) bean.getBean();
            if (!StringUtil.isEmpty(str)) {
                Type type = new TypeToken<ArrayList<WorkerFormBean>>() {
                }.getType();
                Gson gson = new Gson();
                List<WorkerFormBean> worker_list = gson.fromJson(str, type);
                // Page 1 replaces the list, and any other page is added to the end of it.
                if (page == 1) {
                    updateData(worker_list);
                } else {
                    loadData(worker_list);
                }
            }
        }
    }

    @Override
    public void onFalue(int id, ErrorBean bean) {
        super.onFalue(id, bean);
        // Only a failed page after the first is undone. For example, a failed request for page 3
        // leaves page at 2, so the next load-more asks for 3 again. A failed page 1 keeps page at
        // 1.
        if (id == 1005 && page > 1) {
            page -= 1;
        }
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        iManagerOrderListView.onRequestStart(true);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // Both pull states are stopped after every request, whichever gesture started it.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iManagerOrderListView.onRequestEnd();
    }

    @Override
    public void showEmptyView(int id) {

    }

    /**
     * A null or empty page-1 result clears every row, and initNodata then gets an empty list.
     */
    private void updateData(List<WorkerFormBean> worker_list) {
        data_list.clear();
        if (worker_list != null && worker_list.size() > 0) {
            data_list.addAll(worker_list);
        }
        initData(data_list);
    }


    /**
     * The new page joins the collected list, and then every row, including those from earlier
     * pages, is built again.
     */
    private void loadData(List<WorkerFormBean> worker_list) {
        data_list.addAll(worker_list);
        initData(data_list);
    }

    /**
     * Removes all rows from the container first, then inflates one fresh row per order in list
     * order.
     */
    private void initData(List<WorkerFormBean> worker_list) {
        content.removeAllViews();
        iManagerOrderListView.initNodata(worker_list);
        for (int i = 0; i < worker_list.size(); i++) {
            View v = LayoutInflater.from(context).inflate(R.layout.activity_work_order_item, null);
            ImageView image = (ImageView) v.findViewById(jiguang.chat.R.id.image);
            TextView tittle = (TextView) v.findViewById(R.id.tittle);
            TextView time = (TextView) v.findViewById(jiguang.chat.R.id.time);
            TextView status = (TextView) v.findViewById(R.id.status);
            TextView problem = (TextView) v.findViewById(R.id.problem);
            TextView zy_tv = (TextView) v.findViewById(R.id.zy_tv);
            View split = (View) v.findViewById(R.id.split_view);
            // This local TextView hides the container field of the same name, so the row is added
            // through this.content below.
            TextView content = (TextView) v.findViewById(R.id.content);
            TextView address = (TextView) v.findViewById(R.id.address);
            LinearLayout llt_repair_img = (LinearLayout) v.findViewById(R.id.llt_repair_img);
            final WorkerFormBean workerFormBean = worker_list.get(i);
            tittle.setText(workerFormBean.getFormType());
            time.setText(workerFormBean.getReportTime());
            status.setText(workerFormBean.getEmergencyLevel());
            problem.setText(workerFormBean.getMaintainItem());
            content.setText(workerFormBean.getContentText());
            address.setText(workerFormBean.getAddress());
            List<WorkerFormBean.ImageAttachment> imageAttachmentList = workerFormBean.getImageAttachment();
            if (imageAttachmentList != null && imageAttachmentList.size() > 0) {
                List<String> repairUrlList = new ArrayList<>();
                for (WorkerFormBean.ImageAttachment imageAttachment : imageAttachmentList) {
                    repairUrlList.add(imageAttachment.filePath);
                }
                // The URLs are copied into an array so that each thumbnail receives the full set
                // along with its own position.
                String temp[] = new String[repairUrlList.size()];
                for (int k = 0; k < repairUrlList.size(); k++) {
                    temp[k] = repairUrlList.get(k);
                }
                for (int m = 0; m < temp.length; m++) {
                    // With three attachments this makes three views, called with m = 0, 1 and 2,
                    // each given the same three-URL array.
                    View view_item = showRepairImgHandle.initShowImg(temp[m], temp, m);
                    llt_repair_img.addView(view_item);
                }
                llt_repair_img.setVisibility(View.VISIBLE);
            } else {
                llt_repair_img.setVisibility(View.GONE);
            }
            // Only the last row hides its separator line; for five orders, rows 0 to 3 show it and
            // row 4 hides it.
            if (i == worker_list.size() - 1) {
                split.setVisibility(View.GONE);
            } else {
                split.setVisibility(View.VISIBLE);
            }
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped order is captured as the final workerFormBean, so each row opens
                    // its own order's detail.
                    Intent intent = new Intent(context, MyWordOrderDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", workerFormBean.getId());
                    // The detail screen receives the order id together with the fixed type value
                    // 2.
                    bundle.putInt("type", 2);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            this.content.addView(v);
        }

    }
}
