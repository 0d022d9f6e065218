/*
 * Runs the paged inspection list. getXjList posts the status, page number and page size as request
 * 400001. onCall parses the JSON array into XjBean items. Page 1 replaces the list and later pages
 * are appended to it; either way the rows in content are rebuilt. Pull gestures move currgetPage:
 * refresh sets it to 1, load-more raises it, and a failed 400001 lowers it again. A page with
 * fewer than 10 items turns off further load-more. Tapping a row opens XjTaskDetailActivity with
 * that item's id.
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
import com.cn.zendalio.cyberway11.classes.genneral.view.CustomerFooter;
import com.cn.zendalio.cyberway11.classes.module.work.activity.XjTaskDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IXjListView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.XjBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IXjListPresenter;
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

public class XjListPresenter extends BasePresenterCompl implements IXjListPresenter {
    IXjListView mXjListView;
    LinearLayout content;
    Context context;
    /**
     * Request 400001, the only request this presenter sends. It is sent as POST through MJFilter.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400001)
    @Method(AppBaseConfig.Method.POST)
    private String getXjList = "/inspectionApp/inspectionform/list";


    /**
     * The page number starts at 1. onCall uses it to choose between replacing the list and
     * appending to it.
     */
    private int currgetPage = 1;  //  第一页
    private int size = 10;

    XRefreshView xRefreshView;
    /**
     * Sent as currentStatus. It stays an empty string until initOrderState sets it.
     */
    public String status="";
    /**
     * Holds the items from every page loaded so far. A page-1 reply replaces it with the parsed
     * list itself, and later pages are added to that list.
     */
    ArrayList<XjBean> mXjBeanArrayList = new ArrayList<XjBean>();
    /**
     * The context is used to inflate rows and to start the detail activity from a row click.
     */
    public XjListPresenter(Context context, IXjListView mXjListView, LinearLayout content) {
        this.mXjListView=mXjListView;
        this.content=content;
        this.context=context;
    }
    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public void showErrorMsg(int id, ErrorBean mErrorBean) {
        mXjListView.showMessage(mErrorBean.getErrorMessage());
    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;

        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setAutoLoadMore(false);

        CustomerFooter customFooter = new CustomerFooter(context);
        customFooter.show(false);
        customFooter.setVisibility(View.GONE);
        xRefreshView.setCustomFooterView(customFooter);

        xRefreshView.setXRefreshViewListener(xRefreshViewListener);

    }
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {

        @Override
        public void onRefresh() {  //下拉刷新
            currgetPage = 1;
            getXjList();
        }

        @Override
        public void onLoadMore(boolean isSilence) {   //上拉加载
            // The page is raised before sending. If the request fails, onFalue brings it back, so
            // the next load-more asks for the same page again.
            currgetPage++;
            getXjList();
        }

        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {
        }

    };
    @Override
    public void getXjList() {
        // Every list request carries currentStatus, curPage and pageSize, for example "", "1" and
        // "10" on the first load.
        Parameter parameter = getParameter(400001, this);
        parameter.addBodyParameter("currentStatus",status);
        parameter.addBodyParameter("curPage", "" + currgetPage);
        parameter.addBodyParameter("pageSize", "" + size);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }
    @Override
    public <T> void onCall(ResponseBean<T> mResponseBean) {
        super.onCall(mResponseBean);
        if (mResponseBean.getId() == 400001) {
            String jsonStr = (String) mResponseBean.getBean();
            if (!StringUtil.isEmpty(jsonStr)) {
                Type type = new TypeToken<ArrayList<XjBean>>() {
                }.getType();
                ArrayList<XjBean> XjBeanArrayList = new Gson().fromJson(jsonStr, type);
                if (XjBeanArrayList != null) {
                    // currgetPage still holds the page that was requested, so a refresh, or the
                    // first load, replaces the rows and any later page appends to them.
                    if (currgetPage == 1) {
                        updateDataSet(XjBeanArrayList);
                    } else {
                        addAll(XjBeanArrayList);
                    }
                } else {
                    removeAllViews();
                }
            }
        }
    }
    @Override
    public void onFalue(int id, ErrorBean mErrorBean) {
        super.onFalue(id, mErrorBean);
        // A failed request for page 3 sets currgetPage back to 2. Page 1 never drops below 1.
        if (id == 400001 && currgetPage > 1) {
            currgetPage--;
        }
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
    }
    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        // Every request shows the loading state. onAfter clears it and stops both pull indicators.
        mXjListView.onRequestStart(true);
    }
    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        mXjListView.onRequestEnd();
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
    }
    /**
     * Keeps the parsed list directly rather than copying it. Fewer than 10 items, for example 7,
     * means there are no more pages, so load-more is turned off.
     */
    public void updateDataSet(ArrayList<XjBean> mXjBeanArrayList) {
        this.mXjBeanArrayList = mXjBeanArrayList;
        if (mXjBeanArrayList.size() < 10) {
            xRefreshView.setPullLoadEnable(false);
        } else {
            xRefreshView.setPullLoadEnable(true);
        }
        createProListView(content, this.mXjBeanArrayList);
    }
    public void addAll(ArrayList<XjBean> mXjBeanArrayList) {
        // Appends the new page and then rebuilds every row from the whole list. After a page of 4
        // items added to 10, all 14 rows are inflated again.
        this.mXjBeanArrayList.addAll(mXjBeanArrayList);
        createProListView(content, this.mXjBeanArrayList);
        // A short page turns load-more off and adds a finish marker after the rows; a full page of
        // 10 keeps load-more on.
        if (mXjBeanArrayList != null && mXjBeanArrayList.size() < 10) {
            xRefreshView.setPullLoadEnable(false);
            loadFinish(content);
        } else {
            xRefreshView.setPullLoadEnable(true);
        }
    }

    /**
     * Clears content and inflates one xj_list_item per bean. Title, type, completion time and
     * community name are filled from the bean.
     */
    private void createProListView(LinearLayout content, ArrayList<XjBean> mXjBeanArrayList) {
        content.setVisibility(View.VISIBLE);
        content.removeAllViews();
        for (int i = 0; i < mXjBeanArrayList.size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.xj_list_item, null);
            TextView title_tv = view.findViewById(R.id.tv_title);
            TextView status_tv = view.findViewById(R.id.status);
            TextView tv_xj_type = view.findViewById(R.id.plan_type);
            TextView tv_location = view.findViewById(R.id.tv_location);
            TextView tv_finish_time = view.findViewById(R.id.tv_finish_time);
            // The bean is final so the click listener on this row opens the matching item.
            final XjBean mxj = mXjBeanArrayList.get(i);
            title_tv.setText(mxj.getName());
            tv_xj_type.setText(mxj.getType());
            tv_finish_time.setText(mxj.getComplateTime());
            tv_location.setText(mxj.getCommunityName());
            status_tv.setVisibility(View.GONE);
            // Label 1 gives the normal text and background, label 2 gives the timeout text and
            // background, and any other value leaves the status view as inflated.
            if (mxj.getStatusLabel() == 1) {
                status_tv.setText("正常");
                status_tv.setBackgroundResource(R.drawable.bg_yiban);
            } else if (mxj.getStatusLabel() == 2) {
                status_tv.setText("超时");
                status_tv.setBackgroundResource(R.drawable.status);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent =new Intent(context, XjTaskDetailActivity.class);
                    Bundle bundle =new Bundle();
                    // The detail screen gets the item id in a Bundle under the key "id".
                    bundle.putString("id",mxj.getId());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            content.addView(view);
        }
    }
    public void removeAllViews() {

    }
    /**
     * The finish marker goes after the current rows. The next createProListView call removes it
     * along with everything else.
     */
    private void loadFinish(LinearLayout content) {
        content.setVisibility(View.VISIBLE);
        View view = LayoutInflater.from(context).inflate(R.layout.item_load_finish, null);
        content.addView(view);
    }
    @Override
    public void initOrderState(String status) {
        this.status=status;
    }
}
