/*
 * Loads and shows a paged list of either manage work orders or inspection forms, chosen by the
 * type given at construction ("1" means inspection forms). Pull-to-refresh resets the page to 1
 * and load-more advances it, and both then call the same request method. onCall parses the reply
 * with Gson, replacing the shown list on page 1 and appending to it on later pages. Every update
 * clears the LinearLayout and inflates one row for each item of the whole list. The view must pass
 * its XRefreshView to initXrfreshView before any request ends, since onAfter stops its refresh and
 * load-more states.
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
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IManageOrderListView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.WorkerFormBean;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IManageOrderListPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.bean.InspectionFormBean;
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

/**
 * 管理工单及巡检工单列表
 */

public class ManageOrderListPresenter extends BasePresenterCompl implements IManageOrderListPresenter {

    /**
     * Manage work order list endpoint, id 2000033, used by getManageOrderList and matched in
     * onCall.
     */
    @Filter(value = MJFilter.class)
    @HttpRespon
    @Id(value = 2000033)
    @Method(value = AppBaseConfig.Method.POST)
    private String manage_order_list = "/maintainApp/managerFormList";

    /**
     * Inspection form list endpoint, id 2000034, used by getInspectionAppFormList and matched in
     * onCall.
     */
    @Filter(value = MJFilter.class)
    @HttpRespon
    @Id(value = 2000034)
    @Method(value = AppBaseConfig.Method.POST)
    private String inspectionApp_formList = "/inspectionApp/formList";

    private XRefreshView xRefreshView;

    private IManageOrderListView iManageOrderListView;
    /**
     * Sent only with the inspection form request.
     */
    private String equipmentId;
    private LinearLayout content;
    /**
     * Optional filter sent only with the manage order request, and only when it is not empty.
     */
    private String status;
    /**
     * Current page, starting at 1. The listener moves it before each request, and onFalue steps it
     * back after a failed load-more.
     */
    private int page = 1;
    /**
     * Page size, fixed at 10 for both requests.
     */
    private int size = 10;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Rows currently shown for manage orders. The page 1 result replaces them and later pages
     * extend them.
     */
    ArrayList<WorkerFormBean> mWorkerFormBean = new ArrayList<>();
    /**
     * Rows currently shown for inspection forms, kept the same way as the manage order rows.
     */
    ArrayList<InspectionFormBean.FormBean> formList= new ArrayList<>();
    /**
     * "1" selects inspection forms. Any other value, including null, selects manage orders.
     */
    private String  type;


    public ManageOrderListPresenter(IManageOrderListView iManageOrderListView, Context context, LinearLayout content , String status , String equipmentId ,String type) {
        this.iManageOrderListView = iManageOrderListView;
        this.content = content;
        this.context = context;
        this.status = status;
        this.equipmentId = equipmentId;
        this.type = type ;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void showErrorMsg(int id, ErrorBean errorBean) {
        iManageOrderListView.showErroeMsg(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public void initXrfreshView(XRefreshView xfresh_full) {
        this.xRefreshView = xfresh_full;
        // Both pull directions are enabled, but load-more runs only on an explicit pull, not
        // automatically.
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            // Refresh restarts from page 1, so onCall replaces the list instead of appending to
            // it.
            page = 1;
            if("1".equals(type)){
                getInspectionAppFormList();
            }else {
                getManageOrderList();
            }

        }

        @Override
        public void onLoadMore(boolean isSilence) {
            // The page advances before the request, for example from 1 to 2, so the reply is
            // appended. If the request fails, onFalue returns the page to 1.
            page += 1;
            if("1".equals(type)){
                getInspectionAppFormList();
            }else {
                getManageOrderList();
            }

        }

        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onHeaderMove(double headMove, int offsetY) {

        }
    };

    @Override
    public void getManageOrderList() {
        Parameter parameter = getParameter(2000033, this);
        AddRequestHeader.addHeaderParamer(parameter);
        if(!StringUtil.isEmpty(status))
            parameter.addBodyParameter("status", status);
        // Manage orders use "page" and "size" as body names, while the inspection request below
        // uses "strCur" and "strSize" for the same values.
        parameter.addBodyParameter("page", page + "");
        parameter.addBodyParameter("size", size + "");
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getInspectionAppFormList() {
        Parameter parameter = getParameter(2000034, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("equipmentId", equipmentId );
        parameter.addBodyParameter("strCur", page + "");
        parameter.addBodyParameter("strSize", size + "");
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> respon) {
        super.onCall(respon);
        // Responses are matched by request id. Other ids reach only the base class.
        if(respon.getId() == 2000033){
            String bean = (String) respon.getBean();
            if (!StringUtil.isEmpty(bean)) {
                Type listType = new TypeToken<ArrayList<WorkerFormBean>>() {
                }.getType();
                // The body is a JSON array of WorkerFormBean.
                ArrayList<WorkerFormBean> proBeans = new Gson().fromJson(bean, listType);
                if (proBeans != null) {
                    if (page == 1) {
                        updateDataSet(proBeans);
                    } else {
                        addAll(proBeans);
                    }
                }
            } else if (page == 1) {
                iManageOrderListView.isNoData(null );
            }
        }else if(respon.getId() == 2000034){
            String bean = (String) respon.getBean();
            if (!StringUtil.isEmpty(bean)) {
                Type listType = new TypeToken<InspectionFormBean>() {
                }.getType();
                // This body is an object whose myFormList holds the rows. A null object or a null
                // list changes nothing, even on page 1.
                InspectionFormBean proBeans = new Gson().fromJson(bean, listType);
                if (proBeans != null&& proBeans.getMyFormList()!=null) {
                    if (page == 1) {

                        updateFormDataSet(proBeans.getMyFormList());
                    } else {
                        addFormAll(proBeans.getMyFormList());
                    }
                }
            } else if (page == 1) {
                iManageOrderListView.isNoFormData(null );
            }
        }

    }

    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);
        // Only a page above 1 is stepped back. A failed refresh stays at 1, and a failed load-more
        // from 3 returns to 2, so the next load-more asks for page 3 again.
        if (page > 1) {
            page--;
        }
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        // Tells the view a request is starting before it is sent.
        iManageOrderListView.onRequestStart(true);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // Both stop calls run after every request, since either gesture may have started it.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iManageOrderListView.onRequestEnd();
    }

    public void updateDataSet(ArrayList<WorkerFormBean> lists) {
        // The list object from the reply becomes the stored list, so later addAll calls grow that
        // same object.
        mWorkerFormBean = lists;
        createProListView(content, lists);
    }

    public void addAll(ArrayList<WorkerFormBean> proBeans) {
        // Appends to the stored list and then rebuilds every row, not only the new ones. After
        // three pages of 10, all 30 rows are inflated again.
        mWorkerFormBean.addAll(proBeans);
        createProListView(content, mWorkerFormBean);
    }

    public void updateFormDataSet(ArrayList<InspectionFormBean.FormBean> lists) {
        formList = lists;
        createFormListView(content, formList);
    }

    public void addFormAll(ArrayList<InspectionFormBean.FormBean> proBeans) {
        formList.addAll(proBeans);
        createFormListView(content, formList);
    }


    /**
     * Rebuilds the whole container from the list. It clears the container, reports the list to the
     * view for its empty state, then inflates one activity_work_order_item row for each item.
     */
    private void createProListView(LinearLayout content, ArrayList<WorkerFormBean> list) {
        content.setVisibility(View.VISIBLE);

        content.removeAllViews();
        iManageOrderListView.isNoData(list);
        for (int i = 0; i < list.size(); i++) {
            View view = inflater.inflate(R.layout.activity_work_order_item, null);
            ImageView image = (ImageView) view.findViewById(jiguang.chat.R.id.image);
            TextView tittle = (TextView) view.findViewById(R.id.tittle);
            TextView time = (TextView) view.findViewById(jiguang.chat.R.id.time);
            TextView status = (TextView) view.findViewById(R.id.status);
            TextView problem = (TextView) view.findViewById(R.id.problem);
            TextView zy_tv = (TextView) view.findViewById(R.id.zy_tv);
            View split_view = view.findViewById(R.id.split_view);
            TextView contentTv = (TextView) view.findViewById(R.id.content);
            TextView addressTv = (TextView) view.findViewById(R.id.address);
            WorkerFormBean workerFormBean = list.get(i);
            tittle.setText(workerFormBean.getFormType());
            time.setText(workerFormBean.getReportTime());
            status.setText(workerFormBean.getEmergencyLevel());
            problem.setText(workerFormBean.getMaintainItem());
            contentTv.setText(workerFormBean.getContentText());
            addressTv.setText(workerFormBean.getAddress());
            // The zy_tv label shows only for orders where isAddWorker is true.
            if (workerFormBean.isAddWorker())
                zy_tv.setVisibility(View.VISIBLE);
            else
                zy_tv.setVisibility(View.GONE);

            // Tapping the row opens MyWordOrderDetailActivity with the order id and type 3.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MyWordOrderDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", workerFormBean.getId());
                    bundle.putInt("type", 3);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });

            // The divider is hidden under the last row only, so a list of 4 shows dividers under
            // rows 0 to 2.
            if (i == list.size() - 1) {
                split_view.setVisibility(View.GONE);
            } else {
                split_view.setVisibility(View.VISIBLE);
            }

            content.addView(view);
        }

    }


    /**
     * Builds inspection rows from the same layout. It uses the created date as the time and hides
     * the status, problem and zy_tv views that manage order rows fill.
     */
    private void createFormListView(LinearLayout content, ArrayList<InspectionFormBean.FormBean> list) {
        content.setVisibility(View.VISIBLE);

        content.removeAllViews();
        iManageOrderListView.isNoFormData(list);
        for (int i = 0; i < list.size(); i++) {
            View view = inflater.inflate(R.layout.activity_work_order_item, null);
            ImageView image = (ImageView) view.findViewById(jiguang.chat.R.id.image);
            TextView tittle = (TextView) view.findViewById(R.id.tittle);
            TextView time = (TextView) view.findViewById(jiguang.chat.R.id.time);
            TextView status = (TextView) view.findViewById(R.id.status);
            TextView problem = (TextView) view.findViewById(R.id.problem);
            TextView zy_tv = (TextView) view.findViewById(R.id.zy_tv);
            View split_view = view.findViewById(R.id.split_view);
            TextView contentTv = (TextView) view.findViewById(R.id.content);
            TextView addressTv = (TextView) view.findViewById(R.id.address);
            InspectionFormBean.FormBean workerFormBean = list.get(i);
            tittle.setText(workerFormBean.getFormType());
            time.setText(workerFormBean.getCreatedDate());
            status.setVisibility(View.GONE);
            problem.setVisibility(View.GONE);
            contentTv.setText(workerFormBean.getContentText());
            addressTv.setText(workerFormBean.getAddress());
            zy_tv.setVisibility(View.GONE);

            // Inspection rows open the same detail activity as manage orders, with the same type
            // 3, passing the form id.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MyWordOrderDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", workerFormBean.getId());
                    bundle.putInt("type", 3);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });

            if (i == list.size() - 1) {
                split_view.setVisibility(View.GONE);
            } else {
                split_view.setVisibility(View.VISIBLE);
            }

            content.addView(view);
        }

    }


}
