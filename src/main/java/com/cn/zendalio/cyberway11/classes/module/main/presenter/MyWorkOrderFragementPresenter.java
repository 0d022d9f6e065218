/*
 * Loads a paged list of work orders filtered by a status string and draws one clickable row per
 * order into a LinearLayout. initOrderState sets the status and initXrfreshView stores the
 * context, container and refresh widget, both before the first request. Refresh resets currentPage
 * to 1 and load-more increments it before calling getWorkingList. onCall replaces the kept list on
 * page 1 and appends later pages, then redraws every row from the kept list. Tapping a row opens
 * the order detail screen with the order id, and a failed list request steps the page back.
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
import com.cn.zendalio.cyberway11.classes.genneral.view.CustomerFooter;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MyWordOrderDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IMyWorkFragementOrderView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.WorkerFormBean;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IMyWorkFragementOrderPresenter;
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

public class MyWorkOrderFragementPresenter extends BasePresenterCompl implements IMyWorkFragementOrderPresenter {
    IMyWorkFragementOrderView iMyWordFragementOrderView;
    Context context;
    LinearLayout content;
    LayoutInflater inflater = null;
    XRefreshView xRefreshView;
    @Filter(MJFilter.class)
    @HttpRespon
    @Method(AppBaseConfig.Method.POST)
    @Id(2000009)
    private String WORKER_FORMLIST_URL = "/maintainApp/workerFormList";
    /**
     * currentPage is changed only by the refresh listener and onFalue; getWorkingList sends the
     * page it is given without storing it, and onCall compares against this field.
     */
    private int currentPage = 1;
    private int size = 10;
    /**
     * Status filter sent with every list request; an empty string until initOrderState sets it.
     */
    public String status = "";
    /**
     * Starts empty so addAll can append even before any page-1 response; after updateDataSet it is
     * the response list itself.
     */
    ArrayList<WorkerFormBean> mWorkerFormBean = new ArrayList<>();
    public MyWorkOrderFragementPresenter(IMyWorkFragementOrderView iMyWordFragementOrderView) {
        this.iMyWordFragementOrderView = iMyWordFragementOrderView;
    }

    public void removeAllViews() {

    }

    @Override
    public void showEmptyView(int type) {

    }

    @Override
    public void showErrorMsg(int errorCode, ErrorBean error) {
        iMyWordFragementOrderView.showMessage(error.getErrorMessage());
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
        xRefreshView.setAutoLoadMore(false);
        // The footer is hidden and set to GONE, so load-more runs without a visible footer.
        CustomerFooter customerFooter = new CustomerFooter(context);
        customerFooter.show(false);
        customerFooter.setVisibility(View.GONE);
        xRefreshView.setCustomFooterView(customerFooter);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            currentPage =1;
            getWorkingList(currentPage,size);

        }

        @Override
        public void onLoadMore(boolean b) {
            currentPage +=1;
            getWorkingList(currentPage,size);
        }

        @Override
        public void onRelease(float v) {

        }

        @Override
        public void onHeaderMove(double v, int i) {

        }
    };

    @Override
    public void getWorkingList(int page, int size) {
        // Id 2000009 must match the cases in onBefore and onCall and the check in onFalue.
        Parameter parameter = getParameter(2000009,this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("page", "" + page);
        parameter.addBodyParameter("size", ""+ size);
        // status is sent as stored, e.g. "" if initOrderState has not been called.
        parameter.addBodyParameter("status",""+status);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        switch (id){
            // Only the list request shows the loading indicator; other ids go to the base class
            // alone.
            case 2000009:
                iMyWordFragementOrderView.onRequestStart(true);
                break;
                default:
                    break;
        }
    }

    @Override
    public void onAfter(int requestType) {
        super.onAfter(requestType);
        // Runs for every request id; the context passed is the one stored by initXrfreshView.
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
        iMyWordFragementOrderView.onRequestEnd(context);
    }

    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        super.onCall(bean);
        switch (bean.getId()){
            case 2000009:
                String result = (String) bean.getBean();
                if(!StringUtil.isEmpty(result)){
                    Gson gson = new Gson();
                    // The response must be a JSON array of work orders, from which gson builds an
                    // ArrayList.
                    Type type = new TypeToken<ArrayList<WorkerFormBean>>(){}.getType();
                    ArrayList<WorkerFormBean> workerFormBeen = gson.fromJson(result,type);
                    // An empty page 1 empties the list. Any other null or empty list calls
                    // removeAllViews, which does nothing here, so rows from earlier pages stay shown.
                    if(workerFormBeen != null && workerFormBeen.size() > 0){
                        if(currentPage == 1) {
                            updateDataSet(workerFormBeen);
                        }else {
                            addAll(workerFormBeen);
                        }
                    }else if(workerFormBeen != null && currentPage == 1){
                        updateDataSet(workerFormBeen);
                    }else{
                        removeAllViews();
                    }
                }
                break;
                default:
                    break;
        }
    }

    public void updateDataSet(ArrayList<WorkerFormBean> workerFormBeanArrayList){
        // Later pages are appended into this same list, so the response list object becomes the
        // store.
        this.mWorkerFormBean = workerFormBeanArrayList;
        createProListView(content,mWorkerFormBean);
    }

    public void addAll(ArrayList<WorkerFormBean> workerFormBeanArrayList){
        // For example, 10 rows from page 1 plus 10 from page 2 leave 20 kept orders, and all 20
        // rows are inflated again.
        this.mWorkerFormBean.addAll(workerFormBeanArrayList);
        createProListView(content,mWorkerFormBean);
    }

    /**
     * Clears the container and inflates a fresh row for each kept order, so the work grows with
     * the whole list, not just the new page.
     */
    private void createProListView(LinearLayout content,ArrayList<WorkerFormBean> workerFormBeanArrayList){
        content.setVisibility(View.VISIBLE);
        content.removeAllViews();
        View itemView = null;
        for (int i = 0;i < workerFormBeanArrayList.size(); i++) {
            itemView = inflater.inflate(R.layout.activity_work_order_item,null);
            ImageView image = itemView.findViewById(R.id.image);
            TextView tittle = itemView.findViewById(R.id.tittle);
            TextView time = itemView.findViewById(R.id.time);
            TextView status = itemView.findViewById(R.id.status);
            TextView problem = itemView.findViewById(R.id.problem);
            TextView zy_tv = itemView.findViewById(R.id.zy_tv);
            View line = itemView.findViewById(R.id.split_view);
            TextView content_tv = itemView.findViewById(R.id.content);
            TextView address = itemView.findViewById(R.id.address);
            WorkerFormBean workerFormBean = workerFormBeanArrayList.get(i);
            tittle.setText(workerFormBean.getFormType());
            time.setText(workerFormBean.getReportTime());
            status.setText(workerFormBean.getEmergencyLevel());
            problem.setText(workerFormBean.getMaintainItem());
            content_tv.setText(workerFormBean.getContentText());
            address.setText(workerFormBean.getAddress());
            // zy_tv is shown only when isAddWorker is true and hidden otherwise, since rows are
            // always freshly inflated.
            if(workerFormBean.isAddWorker()){
                zy_tv.setVisibility(View.VISIBLE);
            }else {
                zy_tv.setVisibility(View.GONE);
            }
            // The listener captures this row's order, so each row opens its own order's details,
            // with type 3 passed alongside the id.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent (context, MyWordOrderDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id",workerFormBean.getId());
                    bundle.putInt("type",3);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            // The divider is hidden on the last row only, so a one-row list shows no divider.
            if(i == workerFormBeanArrayList.size() - 1){
                line.setVisibility(View.GONE);
            }else {
                line.setVisibility(View.VISIBLE);
            }
            content.addView(itemView);
        }
    }

    @Override
    public void onFalue(int requestType, ErrorBean bean) {
        super.onFalue(requestType, bean);
        // A failed load of page 2 sets currentPage back to 1, so the next pull-up retries page 2;
        // page 1 itself is never lowered.
        if (requestType == 2000009 && currentPage > 1) {
            currentPage--;
        }
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
    }

    @Override
    public void initOrderState(String status) {
        this.status = status;
    }
}
