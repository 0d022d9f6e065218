/*
 * Pages through the completed patrol steps of one community, filtered by an optional date range
 * and item, and draws each step as a tappable row in the content layout. The refresh listener and
 * load-more listener both call getCruiseRecodeList, which stores the filters and page in fields so
 * later pulls repeat the same query. onCall parses the JSON for request 500001 and either replaces
 * or appends to data_list, depending on curPage, then rebuilds every row. getPatrolItemList
 * fetches the item choices for the filter and hands them to the view through fillItem.
 * initXrfreshView has to run before any request finishes, because onAfter calls xRefreshView
 * without a null check.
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
import com.cn.zendalio.cyberway11.classes.module.work.activity.CruiseTaskDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.ICruiseRecodeView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.CruiseRecodeBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.ItemBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.ICruiseRecodePresenter;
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

public class CruiseRecodePresenter extends BasePresenterCompl implements ICruiseRecodePresenter {
    ICruiseRecodeView iCruiseRecodeView;
    /**
     * Endpoint for request 500001; getParameter(500001, this) and the id checks in onCall,
     * onBefore and onFalue all refer to this same number.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(500001)
    @Method(AppBaseConfig.Method.POST)
    private String getCruiseTaskList = "/patrol/appInterface/myCompletedlTaskStep";
    /**
     * Endpoint for request 500012, which loads the filter items.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(500012)
    @Method(AppBaseConfig.Method.POST)
    private String get_Patrol_itemList = "/patrol/appInterface/itemListByCommunity";
    /**
     * Pages start at 1, and onCall and showEmptyView read this to choose between replacing and
     * appending rows.
     */
    private int curPage = 1;//当前页
    private int pageSize = 10;//每页条数

    LinearLayout content;
    Context context;
    private XRefreshView xRefreshView;
    String communityId;
    /**
     * An empty string means no bound, because getCruiseRecodeList only sends non-empty dates.
     */
    private String searchStart = "";//巡查开始时间
    private String searchEnd = "";//巡查结束时间
    /**
     * Holds the rows of every page loaded so far; initCruiseRecodeList redraws the whole list from
     * it.
     */
    private List<CruiseRecodeBean> data_list = new ArrayList<>();
    /**
     * Starts null and is sent as is, because getCruiseRecodeList adds itemId without the empty
     * check used for the other filters.
     */
    private String itemId ;
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            // Resetting to page 1 makes onCall replace data_list instead of appending to it.
            curPage = 1;
            getCruiseRecodeList(communityId, searchStart, searchEnd, itemId, curPage);
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            // When nothing is loaded yet, load-more asks for page 1 again instead of page 2.
            if (data_list.size() == 0) {
                curPage = 1;

            } else {
                // For example, after pages 1 and 2 (20 rows) the next load-more requests page 3.
                curPage++;
            }
            getCruiseRecodeList(communityId, searchStart, searchEnd, itemId, curPage);
        }

        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }
    };

    /**
     * communityId is fixed for the life of the presenter and reused by every refresh and
     * load-more.
     */
    public CruiseRecodePresenter(Context context,ICruiseRecodeView iCruiseRecodeView, LinearLayout content,String communityId) {
        this.iCruiseRecodeView = iCruiseRecodeView;
        this.content = content;
        this.context = context;
        this.communityId = communityId;
    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setPullRefreshEnable(true);
        // Auto load-more is off, so more pages load only when the user pulls up.
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
        // Calls onRefresh, so the first page-1 request starts here.
        xRefreshView.startRefresh();
    }

    @Override
    public void getPatrolItemList(String communityId) {
        Parameter parameter = getParameter(500012, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("communityId", communityId);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getCruiseRecodeList(String communityId, String searchStart, String searchEnd, String itemId, int curPage) {
        this.searchStart = searchStart;
        this.searchEnd = searchEnd;
        this.curPage = curPage;
        this.itemId=itemId;
        Parameter parameter = getParameter(500001, this);
        AddRequestHeader.addHeaderParamer(parameter);
        // Empty filters are left out of the body, while itemId, curPage and pageSize are always
        // sent, the numbers as strings.
        if (!StringUtil.isEmpty(communityId)) {
            parameter.addBodyParameter("communityId", communityId);
        }
        if (!StringUtil.isEmpty(searchStart)) {
            parameter.addBodyParameter("searchStart", searchStart);
        }
        if (!StringUtil.isEmpty(searchEnd)) {
            parameter.addBodyParameter("searchEnd", searchEnd);
        }
        parameter.addBodyParameter("itemId",itemId);
        parameter.addBodyParameter("curPage", curPage + "");
        parameter.addBodyParameter("pageSize", pageSize + "");
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void showErrorMsg(int id, ErrorBean errorBean) {
        iCruiseRecodeView.showErrorMsg(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int id) {
        // On later pages the rows already loaded stay, and on page 1 they are cleared, so the view
        // only sees an empty list when the first page is empty.
        if (curPage != 1) {
            //加载更多时保留已有数据
            iCruiseRecodeView.isEmptyView(data_list);
        } else {
            data_list.clear();
            iCruiseRecodeView.isEmptyView(data_list);
        }
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {//可不实现，如果不覆写那么父类或先执行该方法
        super.onCall(responseBean);
        if (responseBean.getId() == 500001) {
            String json = (String) responseBean.getBean();
            if (!StringUtil.isEmpty(json)) {
                // A null result leaves the current rows untouched.
                List<CruiseRecodeBean> list = new Gson().fromJson(json, new TypeToken<List<CruiseRecodeBean>>() {
                }.getType());
                if (list != null) {
                    if (curPage == 1) {
                        //第一页,更新数据
                        updateData(list);
                    } else {
                        loadData(list);
                    }
                }
            }
        }else if (responseBean.getId() == 500012) {
            String json = (String) responseBean.getBean();
            if (!StringUtil.isEmpty(json)) {
                Type listType = new TypeToken<ArrayList<ItemBean>>() {
                }.getType();
                ArrayList<ItemBean> list = new Gson().fromJson(json, listType);
                // An empty item list is not passed to the view.
                if (list != null && list.size() > 0) {
                    iCruiseRecodeView.fillItem(list);
                }
            }
        }
    }

    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);//可不实现，如果不覆写那么父类或先执行该方法
        // A failed load-more goes back to the last loaded page so the next try asks for it again.
        if (id == 500001 && curPage > 1) {
            curPage--;
        }
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);//可不实现，如果不覆写那么父类或先执行该方法
        // Only the record list shows a loading state, and the item-list request starts silently.
        if (id == 500001) {
            iCruiseRecodeView.onRequestStart(true);
        }
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);//可不实现，如果不覆写那么父类或先执行该方法
        // Both stop calls run after every request, including the item-list request 500012.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iCruiseRecodeView.onRequestEnd();
    }

    private void updateData(List<CruiseRecodeBean> list) {
        // Clearing first makes a fresh page 1 replace all rows, not add to them.
        data_list.clear();
        if (list != null && list.size() > 0) {
            data_list.addAll(list);
        }
        initCruiseRecodeList(data_list);
    }

    private void loadData(List<CruiseRecodeBean> list) {
        // Appends without checking for duplicates, so a page returned twice shows twice.
        data_list.addAll(list);
        initCruiseRecodeList(data_list);
    }

    /**
     * 初始化巡查点
     */
    private void initCruiseRecodeList(List<CruiseRecodeBean> list) {
        // All rows are removed and inflated again on each update, so the number of views built
        // grows with the total rows loaded.
        content.removeAllViews();
        iCruiseRecodeView.isEmptyView(list);
        for (int i = 0; i < list.size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.cruise_recode_item, null);
            TextView title = (TextView) view.findViewById(R.id.tv_title);
            TextView status = (TextView) view.findViewById(R.id.status);
            TextView tv_finish_time = (TextView) view.findViewById(R.id.tv_finish_time);
            // Declared final so the click listener below can open the detail screen for this row's
            // step.
            final CruiseRecodeBean bean = list.get(i);
            title.setText(bean.getStepName());
            tv_finish_time.setText(bean.getCompletedTime());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CruiseTaskDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The detail screen receives the step id under the key "id".
                    bundle.putString("id", bean.getStepId());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            content.addView(view);
        }
    }
}
