/*
 * Loads a paged list of maintenance items for audit and renders each one as an inflated row inside
 * the supplied LinearLayout. Pull-to-refresh resets the page to 1 and load-more increments it;
 * both then call getMaintainList, which posts the filter, page and size. The response comes back
 * through onCall: page 1 replaces the accumulated list, and later pages append to it. After either
 * case the whole container is rebuilt. The page and filter fields are shared by the request, the
 * response handling and the failure rollback, so they must stay in step.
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
import com.cn.zendalio.cyberway11.classes.module.main.activity.ItemAuditActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IMaintainItemAuditView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.MaintainItemAuditBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IMaintainItemAuditPresenter;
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

import java.util.ArrayList;

public class MaintainItemAuditPresenter extends BasePresenterCompl implements IMaintainItemAuditPresenter {
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300039)
    @Method(AppBaseConfig.Method.POST)
    private String maintainItem_audit_list = "/maintainApp/maintainFormItemList";

    private IMaintainItemAuditView iMaintainItemAuditView;
    private Context context;
    /**
     * page is 1-based: page 1 means the rows are replaced, and any higher page means they are
     * appended. size is sent unchanged, 10 rows per request.
     */
    private int page = 1, size = 10;
    private String filterStatus;

    /**
     * All rows received so far, across pages. Only updateData clears it, and it is always passed
     * whole to initMaintainItemList.
     */
    private ArrayList<MaintainItemAuditBean> data_list = new ArrayList();

    private XRefreshView xRefreshView;

    private LinearLayout content;

    public MaintainItemAuditPresenter(Context context, IMaintainItemAuditView iMaintainItemAuditView, LinearLayout content) {
        this.context = context;
        this.content = content;
        this.iMaintainItemAuditView = iMaintainItemAuditView;
    }

    /**
     * Stores the filter and the starting page without sending anything, so getMaintainList must be
     * called afterwards to load data.
     */
    @Override
    public void init(String filterStatus, int page) {
        this.filterStatus = filterStatus;
        this.page = page;
    }

    @Override
    public void showErrorMsg(int requestId, ErrorBean errorBean) {
        iMaintainItemAuditView.showErrorMsg(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int requestId) {
        // Only the first page can show the empty view. An empty later page keeps the rows already
        // on screen.
        if (page == 1)
            iMaintainItemAuditView.isEmptyView(null);
    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    @Override
    public void getMaintainList() {
        // Both the response and the failure callbacks are routed back to this presenter through
        // the id 300039.
        Parameter parameter = getParameter(300039, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("filterStatus", filterStatus);
        parameter.addBodyParameter("page", page + "");
        parameter.addBodyParameter("size", size + "");
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> requestBean) {
        super.onCall(requestBean);
        if (requestBean.getId() == 300039) {
            String bean = (String) requestBean.getBean();
            // An empty body, or a parse that yields null, leaves data_list and the displayed rows
            // unchanged.
            if (!StringUtil.isEmpty(bean)) {
                ArrayList<MaintainItemAuditBean> list = new Gson().fromJson(bean, new TypeToken<ArrayList<MaintainItemAuditBean>>() {
                }.getType());
                if (list != null) {
                    if (page == 1) {
                        updateData(list);
                    } else {
                        loadData(list);
                    }
                }
            }
        }
    }

    @Override
    public void onFalue(int requestId, ErrorBean errorBean) {
        super.onFalue(requestId, errorBean);
        // Rolls back the increment made by onLoadMore, so the next load-more asks for the same
        // page again. For example, page 1 becomes 2 on load-more, the request fails, page returns
        // to 1, and the next load-more requests 2 again. Page 1 is never decremented.
        if (requestId == 300039 && page > 1)
            page--;
    }

    @Override
    public void onBefore(int requestId) {
        super.onBefore(requestId);
        iMaintainItemAuditView.onRequestStart(true);
    }

    @Override
    public void onAfter(int requestId) {
        super.onAfter(requestId);
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iMaintainItemAuditView.onRequestEnd();
    }

    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            // Resetting to 1 makes onCall treat the response as a replacement rather than an
            // append.
            page = 1;
            getMaintainList();
        }

        @Override
        public void onHeaderMove(double v, int i) {

        }

        @Override
        public void onRelease(float v) {

        }

        @Override
        public void onLoadMore(boolean b) {
            // The page is advanced before the request is sent, which is why onFalue has to undo it
            // on failure.
            page++;
            getMaintainList();
        }
    };

    private void updateData(ArrayList<MaintainItemAuditBean> list) {
        data_list.clear();
        // When the list is empty, data_list simply stays cleared, and the view then receives an
        // empty list.
        if (list != null && list.size() > 0) {
            data_list.addAll(list);
        }
        initMaintainItemList(data_list);
    }

    private void loadData(ArrayList<MaintainItemAuditBean> list) {
        data_list.addAll(list);
        initMaintainItemList(data_list);
    }

    private void initMaintainItemList(ArrayList<MaintainItemAuditBean> data) {
        // The entire list is rebuilt on every response, so after three pages of 10 rows, 30 rows
        // are inflated again.
        content.removeAllViews();
        // The view gets the full accumulated list and can decide on the empty state from it.
        iMaintainItemAuditView.isEmptyView(data);
        for (int i = 0; i < data.size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.maintain_item_item, null);
            TextView title = view.findViewById(R.id.tv_title);
            TextView status = view.findViewById(R.id.status);
            TextView order_code = view.findViewById(R.id.tv_order_code);
            ImageView arrow = view.findViewById(R.id.arrow);
            TextView tvDetail = view.findViewById(R.id.tv_detail);
            MaintainItemAuditBean bean = data.get(i);

            title.setText(bean.getMaintainItemName());
            order_code.setText(bean.getFormNo());

            // The arrow and the detail label are shown only for status 0, which is the same
            // condition that makes the row open the audit screen.
            if (bean.getStatus() == 0) {
                arrow.setVisibility(View.VISIBLE);
                tvDetail.setVisibility(View.VISIBLE);
            } else {
                arrow.setVisibility(View.GONE);
                tvDetail.setVisibility(View.GONE);
            }

            // Any status other than 0, 1 or 9 keeps the default text and background of the status
            // view from the row layout.
            if (bean.getStatus() == 0) {
                //未确认
                status.setText("未审核");
                status.setBackgroundResource(R.drawable.bg_yiban);
            } else if (bean.getStatus() == 1) {//已确认
                status.setText("已同意");
                status.setBackgroundResource(R.drawable.bg_yiban);
            } else if (bean.getStatus() == 9) {//已拒绝
                status.setText("已拒绝");
                status.setBackgroundResource(R.drawable.bt_qiangdan);
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // bean is the item captured for this row. Taps on rows with any other status
                    // do nothing.
                    if (bean.getStatus() == 0) {
                        Intent intent = new Intent(context, ItemAuditActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bean", bean);
                        // "type" is passed as the string "0", not as an int.
                        bundle.putString("type", "0");
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                }
            });

            content.addView(view);
        }
    }

}
