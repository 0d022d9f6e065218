/*
 * Loads a paged list of inspection forms filtered by status and draws one clickable row per form
 * into the LinearLayout given to the constructor. getXJCheckList stores the status and page, then
 * posts request 400016. onCall parses the JSON reply; page 1 replaces the rows and later pages
 * append to them. The pull-to-refresh listener drives paging by resetting or incrementing curPage,
 * and onFalue rolls back a failed later page. initXrfreshView has to run before any request
 * finishes, because onAfter stops the widget it stores.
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
import com.cn.zendalio.cyberway11.classes.module.work.activity.XJCheckItemListActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IXJCheckListView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.XJCheckBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IXJCheckListPresenter;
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

public class XJCheckListPresenter extends BasePresenterCompl implements IXJCheckListPresenter {
//    巡检列表
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(value = 400016)
    @Method(AppBaseConfig.Method.POST)
    private String getXjList = "/spotCheckApp/spotCheckform/list";

    private Context context;
    private LinearLayout content;
    private IXJCheckListView ixjCheckListView;

    /**
     * Page being shown or requested, starting at 1. onCall uses it to choose between replacing and
     * appending rows.
     */
    private int curPage=1;
    private int pageSize=10;
    /**
     * Status filter from the last getXJCheckList call. Refresh and load-more reuse it, so every
     * page keeps the same filter.
     */
    private String status;

    public XJCheckListPresenter(Context context, IXJCheckListView ixjCheckListView, LinearLayout content) {
        this.context = context;
        this.content=content;
        this.ixjCheckListView=ixjCheckListView;
    }

    @Override
    public void showErrorMsg(int code, ErrorBean bean) {
        ixjCheckListView.showErrorMsg(bean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int code) {
        // Only an empty first page tells the view to show its empty state, passing null as the
        // list. An empty later page keeps the rows already drawn.
        if(curPage==1){
            ixjCheckListView.showEmptyView(null);
        }
    }
//    xRefreshview 监听
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            // Pull-down restarts at page 1, so onCall replaces the whole list.
            curPage=1;
            getXJCheckList(status,curPage);
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            // Load-more asks for the following page with the same status filter.
            curPage++;
            getXJCheckList(status,curPage);
        }

        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }
    };
    private XRefreshView xRefreshView;

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView=xRefreshView;
        // Both pulls are enabled and automatic loading at the bottom is off, so further pages load
        // only when the user pulls up.
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    @Override
    public void getXJCheckList(String status,int curPage) {
        // Status and page are stored before the request so that the listener, onCall and onFalue
        // see the page this reply belongs to. Callers pass 1 for a fresh load.
        this.status=status;
        this.curPage=curPage;
        // 400016 is the @Id on the getXjList path field, and onCall and onFalue check the same id,
        // so all of them must stay equal.
        Parameter parameter = getParameter(400016, this);
        parameter.addBodyParameter("status",status);
        parameter.addBodyParameter("curPage",curPage+"");
        parameter.addBodyParameter("pageSize",pageSize+"");
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        super.onCall(bean);
        if(bean.getId()==400016){
            // The reply body arrives as a JSON string holding an array of forms. An empty string
            // or a null parse leaves the current rows untouched.
            String array = (String) bean.getBean();
            if (!StringUtil.isEmpty(array)) {
                Type type = new TypeToken<List<XJCheckBean>>() {
                }.getType();
                List<XJCheckBean> beanList=new Gson().fromJson(array,type);
                if(beanList!=null){
                    // Page 1 replaces the list and any later page appends to it; both then redraw
                    // every row.
                    if(curPage==1){
                        updateDataSet(beanList);
                    }else{
                        addAll(beanList);
                    }
                }
            }
        }
    }


    /**
     * Rows currently drawn. After page 1 this is the list Gson returned, and later pages are
     * appended to that same list.
     */
    List<XJCheckBean> data_list=new ArrayList<XJCheckBean>();
    @Override
    public void onFalue(int requestId, ErrorBean error) {
        super.onFalue(requestId, error);
        // Only a failed later page is undone; page 1 stays at 1. Example: load-more moves curPage
        // from 3 to 4, the call fails, and curPage goes back to 3, so the next pull asks for page
        // 4 again.
        if (requestId == 400016 && curPage > 1) {
            curPage--;
        }
    }

    public void onBefore(int id) {
        super.onBefore(id);
        ixjCheckListView.onRequestStart(true);
    }
    public void onAfter(int id) {
        super.onAfter(id);
        // Both stop calls run after every finished request, because the reply may answer either a
        // refresh or a load-more.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        ixjCheckListView.onRequestEnd();
    }

    public void updateDataSet(List<XJCheckBean> data_list) {
        this.data_list = data_list;
        createProListView(content,this.data_list);
    }

    public void addAll(List<XJCheckBean> list) {
        this.data_list.addAll(list);
        createProListView(content,this.data_list);
    }
    private void createProListView(LinearLayout content, List<XJCheckBean> data_list) {
        final LinearLayout ll_parent  = (LinearLayout)content;
        ll_parent.setVisibility(View.VISIBLE);
        // The layout is cleared and rebuilt from the whole list on each call, so appending page 2
        // also redraws page 1's rows.
        ll_parent.removeAllViews();
        ixjCheckListView.showEmptyView(data_list);
        for (int i = 0; i < data_list.size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_xj_check, null);
            final TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
            final TextView tv_status = (TextView) view.findViewById(R.id.status);
            final TextView plan_type = (TextView) view.findViewById(R.id.plan_type);
            final TextView tv_location = (TextView) view.findViewById(R.id.tv_location);
            final TextView tv_finish_time = (TextView) view.findViewById(R.id.tv_finish_time);
            final XJCheckBean xjBean = data_list.get(i);
            tv_title.setText(xjBean.getName());
            plan_type.setText(xjBean.getStartDate());
            tv_finish_time.setText(xjBean.getEndDate());
            tv_location.setText(xjBean.getCommunityName());
            tv_status.setVisibility(View.GONE);
            // Status label 1 gets the text 正常 (normal) with one background, and 2 gets 超时
            // (overdue) with another. Any other value leaves the text unset.
            if(xjBean.getStatusLabel()==1){
                tv_status.setText("正常");
                tv_status.setBackgroundResource(R.drawable.bg_yiban);
            }else if(xjBean.getStatusLabel()==2){
                tv_status.setText("超时");
                tv_status.setBackgroundResource(R.drawable.status);
            }



            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a row opens the item list for that form, passing its id under the
                    // key "id".
                    Intent intent =new Intent(context, XJCheckItemListActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("id",xjBean.getId());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });

            ll_parent.addView(view);

        }
    }
}
