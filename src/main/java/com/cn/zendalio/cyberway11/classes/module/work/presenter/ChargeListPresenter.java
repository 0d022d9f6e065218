/*
 * Loads a paged list of receivable charges for a house and renders each entry as a checkable row
 * inside the supplied LinearLayout. It also requests a QR code for selected ids and queries patrol
 * records. Requests go out through OKHttpImple under numeric ids declared on the annotated URL
 * fields. Results come back through onCall, onFalue, onBefore and onAfter, keyed by those same
 * ids. The XRefreshView listener drives paging by setting curPage and calling getChargeList with
 * the last stored ChargeReqBean. onCall then replaces or appends data_list according to curPage
 * and rebuilds every row, while checkIds keeps ticked ids across re-renders until a page-1 request
 * clears it.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.bean.ChargeReqBean;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IChargeListView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.ChargeListBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.CommonResBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.ItemBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IChargeListPresenter;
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

public class ChargeListPresenter extends BasePresenterCompl implements IChargeListPresenter {
    private LinearLayout content;
    private IChargeListView iChargeListView;
    private XRefreshView xRefreshView;
    private String communityId;
    private Context context;
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(500001)
    @Method(AppBaseConfig.Method.POST)
    private String getCruiseTaskList = "/patrol/appInterface/myCompletedlTaskStep";
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(500012)
    @Method(AppBaseConfig.Method.POST)
    private String get_Patrol_itemList = "/patrol/appInterface/itemListByCommunity";
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300050)
    @Method(AppBaseConfig.Method.GET)
    private String chargeQueryUrl = "/property/fee/feeReceivable/receiveableList";
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300051)
    @Method(AppBaseConfig.Method.GET)
    private String queryQrcodeCharge = "/property/fee/feeReceivable/receiveableUrl";

    /**
     * curPage is shared by the refresh listener, onCall, showEmptyView and onFalue, and it decides
     * whether a response replaces or extends the list.
     */
    private int curPage = 1;
    private int pageSize = 10;
    private String itemId;
    private String searchStart = "";
    private String searchEnd = "";
    ChargeReqBean chargeReqBean;
    private List<ChargeListBean> data_list = new ArrayList<ChargeListBean>();

    public ChargeListPresenter(Context context, IChargeListView iChargeListView, LinearLayout content, String communityId) {
        this.iChargeListView = iChargeListView;
        this.content = content;
        this.context = context;
        this.communityId = communityId;
    }


    /**
     * Calling startRefresh here fires onRefresh, which passes the stored chargeReqBean to
     * getChargeList and reads its fields. chargeReqBean must therefore be set before this runs.
     */
    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
        xRefreshView.startRefresh();
    }

    /**
     * onCall decides between replacing and appending from the field curPage, which this method
     * does not update. Only the refresh listener and getCruiseRecodeList set that field.
     */
    @Override
    public void getChargeList(ChargeReqBean chargeReqBean, int curPage) {
        // A page-1 request starts a fresh list, so earlier selections are dropped.
        if (curPage == 1) {
            checkIds.clear();
        }
        // The bean is kept so that refresh and load-more can repeat the same query, and the row
        // builder reads its type.
        this.chargeReqBean = chargeReqBean;
        Parameter parameter = getParameter(300050, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("houseId", chargeReqBean.houseId);
        parameter.addBodyParameter("start", chargeReqBean.start);
        parameter.addBodyParameter("end", chargeReqBean.end);
        parameter.addBodyParameter("type", chargeReqBean.type);
        parameter.addBodyParameter("subType", chargeReqBean.subType);
        parameter.addBodyParameter("pageSize", "" + pageSize);
        parameter.addBodyParameter("pageNo", "" + curPage);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * The reply to id 300051 is parsed in onCall, and its url goes to getQrCodeSuccess.
     */
    @Override
    public void getQrcodeData(String type,String ids) {
        Parameter parameter = getParameter(300051, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("type", type);
        parameter.addBodyParameter("ids", ids);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * Returns the same list instance the checkboxes edit, so callers see the live selection.
     */
    @Override
    public List<String> getCheckIds() {
        return checkIds;
    }

    /**
     * Stores the search values and page in fields before sending, so later callbacks see this
     * query's page. communityId, searchStart and searchEnd are sent only when non-empty, but
     * itemId is always added.
     */
    @Override
    public void getCruiseRecodeList(String communityId, String searchStart, String searchEnd, String itemId, int curPage) {
        this.searchStart = searchStart;
        this.searchEnd = searchEnd;
        this.curPage = curPage;
        this.itemId = itemId;
        Parameter parameter = getParameter(500001, this);
        AddRequestHeader.addHeaderParamer(parameter);
        if (!StringUtil.isEmpty(communityId)) {
            parameter.addBodyParameter("communityId", communityId);
        }
        if (!StringUtil.isEmpty(searchStart)) {
            parameter.addBodyParameter("searchStart", searchStart);
        }
        if (!StringUtil.isEmpty(searchEnd)) {
            parameter.addBodyParameter("searchEnd", searchEnd);
        }
        parameter.addBodyParameter("itemId", itemId);
        parameter.addBodyParameter("curPage", "" + curPage);
        parameter.addBodyParameter("pageSize", "" + pageSize);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void showErrorMsg(int id, ErrorBean error) {
        iChargeListView.showErrorMsg(error.getErrorMessage());
    }

    /**
     * On page 1 an empty reply clears the list. On a later page the rows already loaded stay, and
     * the unchanged list is reported again.
     */
    @Override
    public void showEmptyView(int id) {
        if (curPage != 1) {
            iChargeListView.isEmptyView(data_list);
        } else {
            data_list.clear();
            iChargeListView.isEmptyView(data_list);
        }
    }

    @Override
    public <T> void onCall(ResponseBean<T> response) {
        super.onCall(response);
        // With curPage 1 the parsed list replaces data_list. With curPage 2, for example, ten new
        // items are appended to the first ten, and all twenty rows are rebuilt.
        if (response.getId() == 300050) {
            String result = (String) response.getBean();
            if (!StringUtil.isEmpty(result)) {
                List<ChargeListBean> chargeRecodeBeans = new Gson().fromJson(result, new TypeToken<List<ChargeListBean>>() {
                }.getType());
                if (chargeRecodeBeans != null) {
                    if (curPage == 1) {
                        updateData(chargeRecodeBeans);
                    } else {
                        loadData(chargeRecodeBeans);
                    }
                }
            }
        } else if (response.getId() == 500012) {
            String result = (String) response.getBean();
            if (!StringUtil.isEmpty(result)) {
                Type listType = new TypeToken<ArrayList<ItemBean>>() {
                }.getType();
                ArrayList<ItemBean> arrayList = new Gson().fromJson(result, listType);
                if (arrayList != null) {
                    // The item list reaches the view only when it has at least one entry.
                    if (arrayList.size() > 0) {
                        iChargeListView.fillItem(arrayList);
                    }
                }
            }
        } else if (response.getId() == 300051) {
            String result = (String) response.getBean();
            if (!StringUtil.isEmpty(result)) {
                CommonResBean commonResBean = new Gson().fromJson(result, CommonResBean.class);
                // A null parse result is reported to the view as an error message instead of a
                // URL.
                if (commonResBean != null) {
                    iChargeListView.getQrCodeSuccess(commonResBean.url);
                } else {
                    iChargeListView.showErrorMsg("返回数据有误");
                }
            }
        }
    }

    @Override
    public void onFalue(int id, ErrorBean error) {
        super.onFalue(id, error);
        // Rolling back a failed later page means the next load-more asks for the same page again.
        // For example, a failed page 3 sets curPage to 2, and the next pull-up requests 3 once
        // more.
        if (id == 300050 && curPage > 1) {
            curPage--;
        }
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        // Only the patrol-record request shows the progress dialog.
        if (id == 500001) {
            iChargeListView.onRequestStart(true);
        }
    }

    /**
     * Every request id stops both the refresh and load-more animations, so initXrfreshView must
     * have stored the widget before any response ends.
     */
    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iChargeListView.onRequestEnd();
    }

    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            curPage = 1;
            getChargeList(chargeReqBean, curPage);
        }

        // If nothing is loaded yet, a pull-up restarts at page 1 instead of jumping to page 2.
        @Override
        public void onLoadMore(boolean isSilence) {
            if (data_list.size() == 0) {
                curPage = 1;
            } else {
                curPage++;
            }
            getChargeList(chargeReqBean, curPage);
        }

        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }
    };

    /**
     * Clears the list first so a refresh never keeps rows from an earlier query.
     */
    private void updateData(List<ChargeListBean> chargeRecodeBeans) {
        data_list.clear();
        if (chargeRecodeBeans != null && chargeRecodeBeans.size() > 0) {
            data_list.addAll(chargeRecodeBeans);
        }
        initCruiseRecodeList(data_list);

    }

    private void loadData(List<ChargeListBean> chargeRecodeBeans) {
        data_list.addAll(chargeRecodeBeans);
        initCruiseRecodeList(data_list);
    }

    /**
     * Ids of the rows currently ticked. It is kept with no duplicates, cleared on each page-1
     * charge request and read by the checkboxes when rows are rebuilt.
     */
    List<String> checkIds = new ArrayList<>();

    /**
     * Every call removes all rows and inflates one view per bean, so appending a page re-creates
     * the rows already shown.
     */
    private void initCruiseRecodeList(List<ChargeListBean> beans) {
        content.removeAllViews();
        iChargeListView.isEmptyView(beans);
        for (int i = 0; i < beans.size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.charge_list_item, null);
            CheckBox cb_check = (CheckBox) view.findViewById(R.id.cb_check);
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            TextView tv_fee = (TextView) view.findViewById(R.id.tv_fee);
            TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
            TextView tv_user_name = (TextView) view.findViewById(R.id.tv_user_name);
            // Type "1" hides the checkbox but keeps its space, because INVISIBLE still takes part
            // in layout. This needs chargeReqBean.type to be non-null.
            cb_check.setVisibility(chargeReqBean.type.equals("1") ? View.INVISIBLE : View.VISIBLE);
            final ChargeListBean bean = beans.get(i);
            tv_name.setText(bean.feeItemName);
            tv_fee.setText(bean.amountOwed);
            tv_time.setText(bean.accountingDate);
            tv_user_name.setText(bean.userName + "(" + bean.houseName + ")");
            // The checked state is restored before the listener is attached, so restoring it does
            // not trigger the add and remove logic.
            cb_check.setChecked(checkIds.contains(bean.id));
            cb_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        if (!checkIds.contains(bean.id))
                            checkIds.add(bean.id);
                    } else {
                        // Removes the id by value, taking out its single entry.
                        checkIds.remove(bean.id);
                    }
                }
            });
            content.addView(view);
        }
    }


}
