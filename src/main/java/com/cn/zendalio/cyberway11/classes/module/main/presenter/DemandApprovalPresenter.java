/*
 * Shows paged approval lists for three kinds of purchase records as rows in a LinearLayout and
 * opens the detail screen when a row is tapped. inspectResult picks the endpoint and the row
 * layout, and type chooses pending or processed records. The pull-to-refresh listener resets or
 * advances curPage and calls getList. onCall replaces or extends data_list and redraws every row.
 * updateData and loadMoreData turn pull-to-load off once a page comes back short. init resets the
 * filters and clears the rows, and initXrfreshView must run before any reply because onAfter stops
 * the refresh view's animations.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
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
import com.cn.zendalio.cyberway11.classes.module.main.activity.ApprovalDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IDemandApprovalView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.DemandApprovaBean;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IDemandApprovalPresenter;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class DemandApprovalPresenter extends BasePresenterCompl implements IDemandApprovalPresenter {

    /**
     * Demand list endpoint, id 7000005, used when inspectResult is "0".
     */
    @Filter(value = MJFilter.class)
    @HttpRespon
    @Id(value = 7000005)//需求申请
    @Method(AppBaseConfig.Method.GET)
    private String getList1 = "/purchase/purchasemanage/demand/purchaseDemand";

    /**
     * Purchase list endpoint, id 7000006, used when inspectResult is "1".
     */
    @Filter(value = MJFilter.class)
    @HttpRespon
    @Id(value = 7000006)//采购
    @Method(AppBaseConfig.Method.GET)
    private String getList2 = "/purchase/purchasemanage/apply/purchaseApply";

    /**
     * Stock pick list endpoint, id 7000007, used when inspectResult is "2"; its rows use different
     * bean fields.
     */
    @Filter(value = MJFilter.class)
    @HttpRespon
    @Id(value = 7000007)//物品出库
    @Method(AppBaseConfig.Method.GET)
    private String getList3 = "/purchase/stockmanage/pick/purchasePick";
    private IDemandApprovalView iCruiseAuditView;
    private LinearLayout content;
    private Context context;
    /**
     * One-based page number, turned into an offset in getList.
     */
    private int curPage = 1;
    private int pageSize = 10;
    private List<DemandApprovaBean> data_list = new ArrayList<DemandApprovaBean>();
    private XRefreshView xRefreshView;
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Record kind "0", "1" or "2"; it picks the endpoint, the status fields sent and the row
     * layout.
     */
    private String inspectResult;
    /**
     * "0" asks for pending records and any other value for processed ones; it is also passed to
     * the detail screen.
     */
    private String type = "";

    public DemandApprovalPresenter(IDemandApprovalView iCruiseAuditView, Context context, LinearLayout content) {
        this.iCruiseAuditView = iCruiseAuditView;
        this.content = content;
        this.context = context;
    }

    @Override
    public void showErrorMsg(int id, ErrorBean errorBean) {
    }

    @Override
    public void showEmptyView(int id) {
        iCruiseAuditView.isEmptyView(data_list);
    }

    @Override
    public void init(String inspectResult, int curPage, String type) {
        // Clears the rows so a page-1 reply for the new filters starts from nothing.
        this.type = type;
        this.inspectResult = inspectResult;
        this.curPage = curPage;
        data_list.clear();
        content.removeAllViews();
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
    public void getList() {
        Parameter parameter;
        // String equals on the literal keeps a null inspectResult from throwing.
        if ("0".equals(inspectResult)) {
            parameter = getParameter(7000005, this);
        }else if ("1".equals(inspectResult)){
            parameter = getParameter(7000006, this);
        }else if ("2".equals(inspectResult)){
            parameter = getParameter(7000007, this);
        } else {
            parameter = getParameter(7000001, this);
        }
        parameter.addBodyParameter("app", "true");
        // Offset is zero-based: curPage 3 with pageSize 10 sends offset 20 and limit 10.
        parameter.addBodyParameter("offset", ""+((curPage-1)*pageSize));
        parameter.addBodyParameter("limit", ""+pageSize);
        // The demand and purchase lists filter by appStatus plus a keyword, while the pick list
        // filters by approveState: "1" for pending and "2" for processed.
        if ("0".equals(inspectResult) || "1".equals(inspectResult)) {
            if ("0".equals(type)) {
                parameter.addBodyParameter("appStatus", "0");
                parameter.addBodyParameter("filterKeyword","handling" );
            } else {
                parameter.addBodyParameter("appStatus", "1");
                parameter.addBodyParameter("filterKeyword", "handled");
            }
        } else {
            if ("0".equals(type)) {
                parameter.addBodyParameter("approveState", "1");
            } else {
                parameter.addBodyParameter("approveState", "2");
            }
        }
        parameter.addBodyParameter("sort","orderNO" );
        parameter.addBodyParameter("order","desc" );
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> result) {
        super.onCall(result);

        // All three list endpoints share one parser and one paging path, since they all reply with
        // a DemandApprovaBean array.
        if (result.getId() == 7000005 || result.getId() == 7000006 || result.getId() == 7000007) {
            String data = (String) result.getBean();

            if (!StringUtil.isEmpty(data)) {

                Type type = new TypeToken<List<DemandApprovaBean>>() {
                }.getType();
                List<DemandApprovaBean> DemandApprovaBeans = new Gson().fromJson(data, type);
                if (null != DemandApprovaBeans) {
                    // curPage is read when the reply arrives; page 1 replaces the list and later
                    // pages append to it.
                    if (curPage == 1)
                        updateData(DemandApprovaBeans);
                    else
                        loadMoreData(DemandApprovaBeans);
                }
            }
        }
        if (result.getId() == 7000004){
            iCruiseAuditView.onRequestEnd();
            iCruiseAuditView.showErrorMsg("审批成功");
        }
    }

    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);
        // Only list requests roll the page back, so the next load-more asks for the same page
        // again.
        if ((id == 7000005 || id == 7000006 || id == 7000007) && curPage > 1)
            curPage--;
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        if (id == 500001)
            iCruiseAuditView.onRequestStart(true);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);

        // Both animations stop after every request, so initXrfreshView must have set xRefreshView
        // by then.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iCruiseAuditView.onRequestEnd();
    }

    private void updateData(List<DemandApprovaBean> DemandApprovaBeans) {
        data_list.clear();
        if (DemandApprovaBeans != null && DemandApprovaBeans.size() > 0)
            data_list.addAll(DemandApprovaBeans);

        // A first page shorter than pageSize means nothing more to load: 7 rows turn pull-to-load
        // off, 10 keep it on.
        if (data_list.size() < pageSize) {
            xRefreshView.stopLoadMore();
            xRefreshView.setPullLoadEnable(false);
        } else {
            xRefreshView.stopLoadMore();
            xRefreshView.setPullLoadEnable(true);
        }

        initData(data_list);
    }

    /**
     * 上拉加载数据
     *
     * @param DemandApprovaBeans
     */
    private void loadMoreData(List<DemandApprovaBean> DemandApprovaBeans) {
        // Rows are redrawn before the footer is added, so loadFinish puts the footer under the
        // last row.
        data_list.addAll(DemandApprovaBeans);

        initData(data_list);

        // The check uses the size of the new page, not the whole list: pages of 10, 10 and 4 turn
        // loading off after the third reply and show the footer under 24 rows.
        if (DemandApprovaBeans != null && DemandApprovaBeans.size() >= 10) {
            xRefreshView.stopLoadMore();
            xRefreshView.setPullLoadEnable(true);
        } else {
            xRefreshView.stopLoadMore();
            xRefreshView.setPullLoadEnable(false);
            loadFinish();
        }
    }

    public void loadFinish() {
        // The footer goes into the same container, so the next initData's removeAllViews clears it
        // along with the rows.
        View view = LayoutInflater.from(context).inflate(R.layout.item_load_finish, null);
        content.addView(view);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    private void initData(List<DemandApprovaBean> DemandApprovaBeans) {
        // The empty state is reported before the rows are drawn, from the full accumulated list.
        content.removeAllViews();
        iCruiseAuditView.isEmptyView(DemandApprovaBeans);
        for (int i = 0; i < DemandApprovaBeans.size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.approval_item, null);
            TextView orderNOTxt = (TextView) view.findViewById(R.id.orderNOTxt);
            LinearLayout orderTitleTitleLayout = view.findViewById(R.id.orderTitleTitleLayout);
            TextView proposerTxt = (TextView) view.findViewById(R.id.proposerTxt);
            TextView applyTimeTxt = (TextView) view.findViewById(R.id.applyTimeTxt);
            TextView orderTitleTxt = (TextView) view.findViewById(R.id.orderTitleTxt);
            TextView statusTxt = (TextView) view.findViewById(R.id.statusTxt);
            final DemandApprovaBean bean = DemandApprovaBeans.get(i);
            orderNOTxt.setText(bean.getOrderNO());
            proposerTxt.setText(bean.getProposer());
            // Pick records have no order title, so the title row is hidden and the remarks,
            // creation date and approve state fill the row instead.
            if ("2".equals(inspectResult)){
                orderTitleTitleLayout.setVisibility(View.GONE);
                applyTimeTxt.setText(bean.getCreatedDate());
                statusTxt.setText(bean.getApproveState());
                orderTitleTxt.setText(bean.getRemarks());
            }else {
                applyTimeTxt.setText(bean.getApplyTime());
                statusTxt.setText(bean.getStatus());
                orderTitleTxt.setText(bean.getOrderTitle());
            }
            // setFlags replaces all paint flags with underline alone, so anti-aliasing is set
            // again on the next line.
            orderNOTxt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            orderNOTxt.getPaint().setAntiAlias(true);//抗锯齿
            content.addView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ApprovalDetailActivity.class);
                    intent.putExtra("id", bean.getId());
                    intent.putExtra("type", type);
                    // The id, type and inspectResult let the detail screen fetch the right record
                    // kind; the values are read when the row is tapped, so a later init changes
                    // what rows already on screen pass.
                    intent.putExtra("inspectResult", DemandApprovalPresenter.this.inspectResult);
                    context.startActivity(intent);
                }
            });
        }
    }

    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            // A refresh always asks for page 1, and onCall then replaces the list instead of
            // appending.
            curPage = 1;
            getList();
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            // The page advances before the request, and onFalue takes it back if the request
            // fails.
            curPage++;
            getList();
        }

        @Override
        public void onRelease(float direction) {
        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {
        }
    };
}
