/*
 * Loads the organisation list from the server and shows it as a tappable list inside the given
 * LinearLayout; tapping a row sends that organisation back to the activity that opened this
 * screen. getCodeList sends a GET request, and pulling down to refresh calls it again. onCall
 * turns the JSON reply into OrgBean objects and createInvoiceListView builds one row per bean.
 * onBefore and onAfter tell the view when a request starts and ends, and onAfter also closes the
 * pull-to-refresh header.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter;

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
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.SelectOrgActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.iView.ISelectOrgView;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.OrgBean;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.iPresenter.ISelectOrgPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.google.gson.Gson;
import com.google.gson.jpush.reflect.TypeToken;
import com.gzcf.YunZhuEmployee.R;

import java.util.ArrayList;

public class SelectOrgPresenter extends BasePresenterCompl implements ISelectOrgPresenter {
    /**
     * The id 1005 links this path to getParameter in getCodeList and to the check in onCall, so
     * all three must keep the same number.
     */
    @HttpRespon
    @Id(1005)
    @Method(AppBaseConfig.Method.GET)
    @Filter(value = MJFilter.class)
    private String get_code_list = "/web/org/list";
    public Context mContext;
    public ISelectOrgView iSelectOrgView;
    private LinearLayout content;
    private XRefreshView xRefreshView;
    /**
     * Only pull-down refresh does anything here, and it sends the list request again;
     * initXrfreshView turns load-more off, so the other callbacks stay empty.
     */
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            getCodeList();
        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }

        @Override
        public void onRelease(float direction) {
        }

        @Override
        public void onLoadMore(boolean isSilence) {

        }
    };

    /**
     * mContext must be the SelectOrgActivity itself, because a row click casts it to that type to
     * return a result.
     */
    public SelectOrgPresenter(Context mContext, ISelectOrgView iSelectOrgView, LinearLayout content) {
        this.mContext = mContext;
        this.iSelectOrgView = iSelectOrgView;
        this.content = content;
    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        this.xRefreshView.setPullRefreshEnable(true);//下拉刷新
        this.xRefreshView.setPullLoadEnable(false);//上拉加载
        this.xRefreshView.setAutoLoadMore(false);
        this.xRefreshView.setXRefreshViewListener(xRefreshViewListener);
        this.xRefreshView.setAutoRefresh(false);
    }

    @Override
    public void showErrorMsg(int id, ErrorBean error) {

    }

    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public void getCodeList() {
        // The request is built from the field tagged 1005 and gets the shared headers before the
        // HTTP singleton runs it; the reply comes back through the callbacks below.
        Parameter parameter = getParameter(1005, this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void onFalue(int id, ErrorBean error) {
        super.onFalue(id, error);
        if (error != null) {
            String errorMessage = error.getErrorMessage();
            iSelectOrgView.showMessage(errorMessage);
        }
    }

    @Override
    public <T> void onCall(ResponseBean<T> response) {
        super.onCall(response);
        if (response.getId() == 1005) {
            // For this id the bean is expected to be raw JSON text; an empty reply leaves the rows
            // already on screen unchanged.
            String strResult =(String) response.getBean();
            if (!StringUtil.isEmpty(strResult)) {
                // The TypeToken gives Gson the generic list type, so a body holding two objects
                // becomes two OrgBeans; a null result skips rendering.
                ArrayList<OrgBean> createCommonResult = new Gson().fromJson(strResult, new TypeToken<ArrayList<OrgBean>>() {
                }.getType());
                if (createCommonResult != null) {
                    createInvoiceListView(createCommonResult);
                }
            }
        }

    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        iSelectOrgView.onRequestStart(true);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // Both refresh and load-more are stopped after each request, so the pull spinner closes
        // whether the request succeeded or failed.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iSelectOrgView.onRequestEnd();
    }

    private void createInvoiceListView(ArrayList<OrgBean> beans) {
        // Old rows are cleared first, so a refresh replaces the list instead of adding to it; the
        // view gets the full list, even an empty one, so it can decide whether to show its empty
        // state.
        content.removeAllViews();
        iSelectOrgView.showEmptyView(beans);
        for (int i = 0; i < beans.size(); i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_org, null);
            TextView tv_content = (TextView) view.findViewById(R.id.tv_name);
            final OrgBean bean = beans.get(i);
            tv_content.setText(bean.getName());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent data = new Intent();
                    Bundle bundle = new Bundle();
                    // The chosen bean goes back under the key "bean" with result code 100, and the
                    // activity then finishes so the caller can read it.
                    bundle.putSerializable("bean", bean);
                    data.putExtras(bundle);
                    ((SelectOrgActivity) mContext).setResult(100, data);
                    ((SelectOrgActivity) mContext).finish();
                }
            });
            content.addView(view);
        }
    }
}
