/*
 * Lists the user's patrol problems for one status in pages of ten, inflating one
 * cruise_problem_item view per problem into the given LinearLayout. In XRefreshView,
 * pull-to-refresh resets to page 1 and load-more asks for the next page. The reply in onCall
 * either replaces or extends data_list depending on curPage, and the whole list is then
 * re-inflated. A failed load-more steps curPage back, and tapping an item opens
 * CruiseProblemDetailActivity with that problem's id and status.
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
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.ICruiseProblemView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.CruiseProblemBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.ICruiseProblemPresenter;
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

public class CruiseProblemPresenter extends BasePresenterCompl implements ICruiseProblemPresenter {

    /**
     * The id 500016 ties this endpoint to getParameter and to the checks in onCall and onFalue.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(500016)
    @Method(value = AppBaseConfig.Method.POST)
    private String patrol_problem = "/patrol/appInterface/myTaskProblem";

    /**
     * Sent as the status body parameter of every page request and set only through init.
     */
    private String state;
    private LinearLayout content;
    private Context context;
    private XRefreshView xRefreshView;
    private ICruiseProblemView iCruiseProblemView;
    /**
     * Holds every problem loaded since the last page-1 reply, and each render rebuilds the views
     * from it.
     */
    private List<CruiseProblemBean> data_list=new ArrayList<>();
    /**
     * Shared by the refresh listener, getCruiseProblemList, onCall and onFalue. Its value when the
     * reply arrives decides whether the list is replaced or extended.
     */
    private int curPage=1;
    private int pageSize=10;

    public CruiseProblemPresenter(ICruiseProblemView iCruiseProblemView,Context context,LinearLayout content){
        this.content=content;
        this.context=context;
        this.iCruiseProblemView=iCruiseProblemView;
    }


    @Override
    public void init(String state,int curPage) {
        // Resets the status, page, data and views without sending a request, so the caller then
        // calls getCruiseProblemList.
        this.state=state;
        this.curPage=curPage;
        data_list.clear();
        content.removeAllViews();
    }

    @Override
    public void showErrorMsg(int id, ErrorBean errorBean) {
        iCruiseProblemView.showErrorMsg(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int id) {
        // The empty view is shown only for an empty first page. An empty later page leaves the
        // loaded items visible.
        if (curPage==1){
            iCruiseProblemView.isEmptyView(null);
        }
    }

    private XRefreshView.XRefreshViewListener xRefreshViewListener= new XRefreshView.XRefreshViewListener() {

        @Override
        public void onRefresh() {
            // Refresh always restarts at page 1, so the reply replaces data_list instead of
            // extending it.
            curPage=1;
            getCruiseProblemList(curPage);
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            // The page is raised before the request. For example, from page 2 load-more asks for
            // page 3, and if that request fails onFalue puts curPage back to 2.
            curPage++;
            getCruiseProblemList(curPage);
        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }

        @Override
        public void onRelease(float direction) {

        }
    };

    /**
     * Must be called before the first request finishes, because onAfter calls stopRefresh and
     * stopLoadMore on the stored view.
     */
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView=xRefreshView;
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setPullRefreshEnable(true);
        // With auto load-more off, the next page is requested only when the user pulls up.
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    public void getCruiseProblemList(int curPage){
        // Storing the page here lets onCall decide later between updateData and loadData.
        this.curPage=curPage;
        Parameter parameter= getParameter(500016,this);
        AddRequestHeader.addHeaderParamer(parameter);
        // Paging values are sent as decimal strings, for example curPage "3" and pageSize "10".
        parameter.addBodyParameter("curPage",curPage+"");
        parameter.addBodyParameter("pageSize",pageSize+"");
        parameter.addBodyParameter("status",state);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> DATA) {
        super.onCall(DATA);
        if(DATA.getId()==500016){
            String result=(String) DATA.getBean();
            if(!StringUtil.isEmpty(result)){
                Gson gson=new Gson();
                Type type=new TypeToken<List<CruiseProblemBean>>(){}.getType();
                List<CruiseProblemBean> listData=gson.fromJson(result,type);
                if (listData!=null){
                    // Page 1 replaces the list and any later page extends it. A null parse changes
                    // nothing.
                    if(this.curPage==1){
                        updateData(listData);
                    }else{
                        loadData(listData);
                    }
                }
            }
        }
    }

    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);
        // Only a failed load-more is undone. A failed page-1 request leaves curPage at 1.
        if (id==500016 && curPage>1){
            curPage--;
        }
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        iCruiseProblemView.onRequestStart(true);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // Both indicators are stopped after every request, whichever gesture started it.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iCruiseProblemView.onRequestEnd();
    }

    private void updateData(List<CruiseProblemBean> listData) {
        // The list is cleared before copying, so an empty first page leaves data_list empty and
        // leads to the empty view.
        data_list.clear();
        if(listData != null && listData.size()>0){
            data_list.addAll(listData);
        }
        initCruiseProblemList(data_list);
    }

    private void loadData(List<CruiseProblemBean> listData) {
        // An empty later page leaves data_list unchanged but still re-renders it.
        data_list.addAll(listData);
        initCruiseProblemList(data_list);
    }

    private void initCruiseProblemList(List<CruiseProblemBean> listData) {
        // Rebuilds every row on each reply. After three pages of ten, loading page 3 inflates all
        // 30 rows again.
        content.removeAllViews();
        // The view is handed the current list on every render, so it can decide for itself whether
        // to show its empty state.
        iCruiseProblemView.isEmptyView(listData);
        for (int i = 0; i < listData.size(); i++) {
            View ll_item = LayoutInflater.from(context).inflate(R.layout.cruise_problem_item, null);
            TextView tvTitle = (TextView) ll_item.findViewById(R.id.tv_title);
            TextView tvSubmitTime = (TextView) ll_item.findViewById(R.id.tv_submit_time);
            TextView tvStatus=(TextView) ll_item.findViewById(R.id.status);
            TextView tvLocation=(TextView) ll_item.findViewById(R.id.tv_location);

            // Declared final so the click listener below captures this row's bean.
            final CruiseProblemBean bean = listData.get(i);
            tvTitle.setText(bean.getTaskStepName());
            tvSubmitTime.setText(bean.getSubmitTime());
            // Community name and place name are joined with no separator.
            tvLocation.setText(bean.getCommunityName()+bean.getPlaceName());
            tvStatus.setText(bean.getType());
            ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CruiseProblemDetailActivity.class);
                    Bundle bundle=new Bundle();
                    // The detail activity receives the problem id under "id" and the integer
                    // status under "status".
                    bundle.putString("id",bean.getProblemId());
                    bundle.putInt("status",bean.getStatus());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            content.addView(ll_item);
        }
    }

}
