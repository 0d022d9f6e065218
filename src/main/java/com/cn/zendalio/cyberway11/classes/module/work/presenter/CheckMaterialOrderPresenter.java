/*
 * Loads pages of material work orders and draws them as rows in a supplied LinearLayout. The type
 * set through init chooses the endpoint: "1" asks for the cancel list (request id 600019), and any
 * other value asks for the audit list (600016). This holds on a direct call and on each pull
 * handled by the XRefreshView listener. Both requests share the page counter cur, which onCall
 * uses to choose between replacing and appending rows, and which empty or failed later pages step
 * back. initXrfreshView must run before any request finishes, since onAfter stops the refresh
 * view; every response redraws all rows from mWorkerFormBean.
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
import com.cn.zendalio.cyberway11.classes.module.main.bean.WorkerFormBean;
import com.cn.zendalio.cyberway11.classes.module.work.activity.CheckMaterialOrderDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.ICheckMaterialOrderView;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.ICheckMaterialOrderPresenter;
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

public class CheckMaterialOrderPresenter extends BasePresenterCompl implements ICheckMaterialOrderPresenter{
    /**
     * The id 600016 here is the same one getMaterialList passes to getParameter and onCall tests.
     */
    @HttpRespon
    @Id(600016)
    @Filter(MJFilter.class)
    @Method(AppBaseConfig.Method.POST)
    private String material_formAudit_list = "/maintainApp/materialFormAuditList";

    /**
     * The id 600019 here is the same one getCancelMaterialList passes to getParameter and onCall
     * tests.
     */
    @HttpRespon
    @Id(600019)
    @Filter(MJFilter.class)
    @Method(AppBaseConfig.Method.POST)
    private String cancel_material_formAudit_list = "/maintainApp/materialFormCancelAuditList";

    ICheckMaterialOrderView iCheckMaterialOrderView;
    /**
     * Holds the rows currently shown. On page 1 it becomes the very list Gson returned, and later
     * pages are appended to that list.
     */
    ArrayList<WorkerFormBean> mWorkerFormBean = new ArrayList<>();
    /**
     * This is the 1-based page sent as "page". It is raised before a load more and lowered again
     * if that page comes back empty or fails, so the next pull asks for it again.
     */
    private int cur = 1;
    private int size = 10;
    private LinearLayout content;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Set by init. The value "1" selects the cancel list, and the same value is passed on to the
     * detail screen as the "type" extra.
     */
    private String type;

    // 下拉刷新插件
    XRefreshView xRefreshView;

    public CheckMaterialOrderPresenter(ICheckMaterialOrderView iCheckMaterialOrderView, Context context, LinearLayout content){
        this.iCheckMaterialOrderView = iCheckMaterialOrderView;
        this.content = content;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public void showErrorMsg(int id, ErrorBean errorBean) {
        iCheckMaterialOrderView.showErroeMsg(errorBean.getErrorMessage());
    }
    @Override
    public void showEmptyView(int id) {
        // Only a later page is stepped back, so page 1 stays the floor.
        if (cur > 1){
            cur--;
        }
    }

    @Override
    public void initXrfreshView(XRefreshView xrfreshview) {
        this.xRefreshView = xrfreshview;
        // 滑动到底部自动加载
        xRefreshView.setPullLoadEnable(true);
        // 下拉刷新
        xRefreshView.setPullRefreshEnable(true);
        // 必须设置自动加载更多为false，否则会一直自动加載
        xRefreshView.setAutoLoadMore(false);
        // 加载监听
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener(){
        @Override
        public void onRefresh() {
            // A pull-down restarts from page 1, so onCall replaces the rows rather than appending.
            cur = 1;
            if("1".equals(type)){
                getCancelMaterialList();
            }else{
                getMaterialList();
            }
        }
        @Override
        public void onLoadMore(boolean isSilence) {
            // 加载的分页数++
            cur++;
            if("1".equals(type)){
                getCancelMaterialList();
            }else{
                getMaterialList();
            }
        }
        @Override
        public void onHeaderMove(double headerMovePercent, int offset) {
        }
        @Override
        public void onRelease(float direction) {
        }
    };

    /**
     * @Title: getMaterialList
     * @Description: 获取物料工单列表
     */
    @Override
    public void getMaterialList() {
        // Page and size are read from the fields at call time, so cur must be set first; for
        // example, cur 3 with size 10 asks for page 3 of size 10.
        Parameter parameter = getParameter(600016, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("page", cur+"");
        parameter.addBodyParameter("size", size+"");
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * @Title: getCancelMaterialList
     * @Description: 获取物料撤销工单列表
     */
    @Override
    public void getCancelMaterialList() {
        Parameter parameter = getParameter(600019, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("page", cur+"");
        parameter.addBodyParameter("size", size+"");
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void init(String type) {
        this.type = type;
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        // Both list ids share this handling, and the body is parsed as a JSON array of
        // WorkerFormBean.
        if(responseBean.getId() == 600016 || responseBean.getId() == 600019){
            String body = (String) responseBean.getBean();
            if(!StringUtil.isEmpty(body)){
                // The TypeToken keeps the generic ArrayList<WorkerFormBean> type so Gson builds
                // typed items. This local type hides the type field.
                Type type = new TypeToken<ArrayList<WorkerFormBean>>() {
                }.getType();
                ArrayList<WorkerFormBean> unit = new Gson().fromJson(body, type);
                if(unit != null){
                    if (cur == 1){
                        updateDataSet(unit);
                    }else{
                        addAll(unit);
                    }
                }
            }else{
                // On an empty body, page 1 tells the view there is no data. On a later page cur
                // steps back, for example from 3 to 2, so the next load more asks for 3 again.
                if (cur == 1){
                    iCheckMaterialOrderView.initNodata(null);
                }else{
                    cur--;
                }
            }
        }
    }

    @Override
    public void onFalue(int code, ErrorBean errorBean) {
        super.onFalue(code, errorBean);
        // A failed later page is undone the same way as an empty one.
        if (cur > 1){
            cur--;
        }
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        iCheckMaterialOrderView.onRequestStart(true);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // Runs after every request, so both the refresh and the load-more indicator stop whichever
        // gesture started it. xRefreshView must already be set here.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iCheckMaterialOrderView.onRequestEnd();
    }

    /**
     * 重置数据源
     * @param data
     */
    public void updateDataSet(ArrayList<WorkerFormBean> data){
        this.mWorkerFormBean = data;
        createProListView(content, mWorkerFormBean);
    }

    /**
     * 添加数据源
     * @param data
     */
    public void addAll(ArrayList<WorkerFormBean> data){
        this.mWorkerFormBean.addAll(data);
        createProListView(content, mWorkerFormBean);
    }

    /**
     * 创建工单列表
     */
    private void createProListView(LinearLayout pro, final ArrayList<WorkerFormBean> list) {
        // Every call clears and redraws all rows, so appending 10 rows to 10 inflates 20 views.
        content.setVisibility(View.VISIBLE);
        pro.removeAllViews();
        // The view gets the full list, even an empty one, to decide on its no-data state.
        iCheckMaterialOrderView.initNodata(list);
        for (int i = 0; i < list.size(); i++) {
            View rowView = inflater.inflate(R.layout.activity_work_order_item, null);
            ImageView image = (ImageView) rowView.findViewById(R.id.image);
            TextView tittle = (TextView) rowView.findViewById(R.id.tittle);
            TextView time = (TextView) rowView.findViewById(R.id.time);
            TextView status = (TextView) rowView.findViewById(R.id.status);
            TextView problem = (TextView) rowView.findViewById(R.id.problem);
            TextView zy_tv = (TextView) rowView.findViewById(R.id.zy_tv);
            View split_view = rowView.findViewById(R.id.split_view);
            // Inside the loop this local name hides the content LinearLayout field. Rows are still
            // added to pro, which is that field.
            TextView content = (TextView) rowView.findViewById(R.id.content);
            TextView address = (TextView) rowView.findViewById(R.id.address);

            // Declared final so the click listener below can capture this row's bean.
            final WorkerFormBean workerFormBean = list.get(i);
            tittle.setText(workerFormBean.getFormType());
            time.setText(workerFormBean.getReportTime());
            status.setText(workerFormBean.getEmergencyLevel());
            problem.setText(workerFormBean.getMaintainItem());
            content.setText(workerFormBean.getContentText());
            address.setText(workerFormBean.getAddress());

            // 判断增员主管
            if(workerFormBean.isAddWorker()){
                zy_tv.setVisibility(View.VISIBLE);
            }else{
                zy_tv.setVisibility(View.GONE);
            }
            // 点击进入工单详情
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent it = new Intent(context, CheckMaterialOrderDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The type field is read when the row is clicked, not when the row was drawn.
                    bundle.putString("type", type);
                    bundle.putString("id", workerFormBean.getId());
                    it.putExtras(bundle);
                    context.startActivity(it);
                }
            });
            // Only the last row hides its divider: with 3 rows, rows 0 and 1 show it and row 2
            // does not.
            if(i == (list.size()-1)){
                split_view.setVisibility(View.GONE);
            }else{
                split_view.setVisibility(View.VISIBLE);
            }
            pro.addView(rowView);
        }
    }
}
