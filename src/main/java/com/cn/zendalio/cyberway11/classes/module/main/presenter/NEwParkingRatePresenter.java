/*
 * Loads parking-fee data for a view through two-step request chains: a parameters request first,
 * then a data request whose answer goes to the view together with the cached parameters JSON.
 * querySum stores the filters and starts the summary chain (8000008 then 8000006, or 8000009 then
 * 8000010), queryList starts the list chain (8000007 then 8000005, or 8000011 then 8000012), and
 * getList fetches the community list. tabType picks the chain: "0" uses the feeCarPay endpoints
 * and any other value the feeCarLog ones. The stored filters and offset are shared by onCall and
 * the refresh listener, and until querySum runs, chained requests use the empty defaults.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import android.content.Context;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.NEWIParkingRateView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.AppFeeCarPayBean;
import com.cn.zendalio.cyberway11.classes.module.main.bean.CommunityInfo;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.NEwIParkingRatePresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.LUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONArray;

public class NEwParkingRatePresenter extends BasePresenterCompl implements NEwIParkingRatePresenter {
    NEWIParkingRateView parkingRateView;
    /**
     * Set only by initXrfreshView. onAfter and the 8000005 branch of onCall use it without a null
     * check, so initXrfreshView has to run before any request finishes.
     */
    XRefreshView xRefreshView;
    @HttpRespon
    @Filter(MJFilter.class)
    @Method(AppBaseConfig.Method.GET)
    @Id(3000)
    private String getAddRepair = "/property/fee/feeCarPay/getCommunityList";

    //首页车缴费信息
    @HttpRespon
    @Filter(MJFilter.class)
    @Method(AppBaseConfig.Method.GET)
    @Id(8000005)
    private String getAppFeeCarPayList = "/property/fee/feeCarPay/getAppFeeCarPayList";

    /**
     * Summary data for tab "0"; its answer goes to sumJson with the parameters cached from
     * 8000008.
     */
    @HttpRespon
    @Filter(MJFilter.class)
    @Method(AppBaseConfig.Method.GET)
    @Id(8000006)
    private String getAppFeeCarPayListSum = "/property/fee/feeCarPay/getAppFeeCarPayListSum";

    /**
     * Parameters for the tab "0" list; caching this answer triggers the 8000005 list request.
     */
    @HttpRespon
    @Filter(MJFilter.class)
    @Method(AppBaseConfig.Method.GET)
    @Id(8000007)
    private String getFeeCarPayAppListParams = "/property/fee/feeCarPay/getFeeCarPayAppListParams";

    /**
     * Parameters for the tab "0" summary; caching this answer triggers 8000006.
     */
    @HttpRespon
    @Filter(MJFilter.class)
    @Method(AppBaseConfig.Method.GET)
    @Id(8000008)
    private String getFeeCarPayAppSumParams = "/property/fee/feeCarPay/getFeeCarPayAppSumParams";

    /**
     * Parameters for the log summary (tabs other than "0"); caching this answer triggers 8000010.
     */
    @HttpRespon
    @Filter(MJFilter.class)
    @Method(AppBaseConfig.Method.GET)
    @Id(8000009)
    private String getFeeCarLogAppSumParams = "/property/fee/feeCarLog/getFeeCarLogAppSumParams";

    /**
     * Log summary data, paired with the parameters cached from 8000009.
     */
    @HttpRespon
    @Filter(MJFilter.class)
    @Method(AppBaseConfig.Method.GET)
    @Id(8000010)
    private String getAppFeeCarLogListSum = "/property/fee/feeCarLog/getAppFeeCarLogListSum";

    /**
     * Parameters for the log list; caching this answer triggers 8000012.
     */
    @HttpRespon
    @Filter(MJFilter.class)
    @Method(AppBaseConfig.Method.GET)
    @Id(8000011)
    private String getFeeCarLogAppListParams = "/property/fee/feeCarLog/getFeeCarLogAppListParams";

    /**
     * Log list data, paired with the parameters cached from 8000011.
     */
    @HttpRespon
    @Filter(MJFilter.class)
    @Method(AppBaseConfig.Method.GET)
    @Id(8000012)
    private String getAppFeeCarLogList = "/property/fee/feeCarLog/getAppFeeCarLogList";


    /**
     * Filters last given to querySum. onCall reuses them to build the second request of each
     * chain, and the refresh listener reuses them to query again.
     */
    String communityId = "";//小区ID
    String numberPlate = "";//车牌号
    /**
     * For a tabType other than "0", payMethod is sent as customerName and bankId as phoneNum.
     */
    String payMethod = "";//缴费方式
    String bankId = "";//银行编号
    /**
     * Sent as payTimeStart and payTimeEnd on tab "0", and as startTimeStart and startTimeEnd on
     * other tabs.
     */
    String payTimeStart = "";//开始时间
    String payTimeEnd = "";//结束时间
    /**
     * Page number starting at 1. onRefresh resets it to 1, onLoadMore adds one, and a failed list
     * parse steps it back.
     */
    int offset = 1;//当前页码
    /**
     * Rows per page. A tab "0" list page shorter than this turns pull-to-load off.
     */
    int limit = 1000;//每页行数
    /**
     * "0" selects the feeCarPay endpoints. Any other value selects the feeCarLog endpoints, which
     * receive no offset or limit.
     */
    String tabType = "0";
    /**
     * Answers of the four parameter endpoints, kept so that each data answer reaches the view with
     * its matching parameters JSON. querySum with isResh true empties all four.
     */
    String getFeeCarPayAppListParamsJson = "", getFeeCarPayAppSumParamsJson = "", getFeeCarLogAppSumParamsJson = "", getFeeCarLogAppListParamsJson = "";

    /**
     * Runs for any request id, so the refresh header and the load-more footer are stopped after
     * every request, including each step of a chain.
     */
    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
    }

    /**
     * Keeps only the view; the refresh widget arrives later through initXrfreshView.
     */
    public NEwParkingRatePresenter(NEWIParkingRateView parkingRateView, Context context) {
        this.parkingRateView = parkingRateView;
    }

    /**
     * Turns on pull-to-refresh and pull-to-load-more with automatic loading off, and routes both
     * gestures to xRefreshViewListener, which queries again through querySum.
     */
    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    /**
     * Requests the community list (id 3000) with only the common headers; onCall parses the answer
     * into CommunityInfo items.
     */
    @Override
    public void getList() {
        parkingRateView.onRequestStart(true);
        Parameter parameter = getParameter(3000, this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void init(String s, int i) {

    }

    /**
     * Dispatches each answer by request id. Parameter answers (8000007, 8000008, 8000009, 8000011)
     * are cached and at once start the matching data request with the stored filters. Data answers
     * go to the view with the cached parameters. onRequestEnd runs first for every id, and each
     * chained request calls onRequestStart again.
     */
    @Override
    public <T> void onCall(ResponseBean<T> result) {
        super.onCall(result);
        parkingRateView.onRequestEnd();
        if (result.getId() == 3000) {
            String bean = (String) result.getBean();
            // An empty body skips initCommunityInfos, so the view's community list stays as it
            // was.
            if (!StringUtil.isEmpty(bean)) {
                Gson gson = new Gson();
                List<CommunityInfo> infos = gson.fromJson(bean, new TypeToken<List<CommunityInfo>>() {
                }.getType());
                parkingRateView.initCommunityInfos(infos);
            }
        } else if (result.getId() == 8000007) {
            getFeeCarPayAppListParamsJson = (String) result.getBean();
            // Uses the stored filters rather than new input, so the list follows the last
            // querySum.
            getAppFeeCarPayList(communityId, numberPlate, payMethod, bankId, payTimeStart, payTimeEnd, offset, limit, tabType);
        } else if (result.getId() == 8000005) {
            // Any failure in this branch, such as a body that is not a JSON array, is caught here
            // and only rolls the page back.
            try {
                String bean = (String) result.getBean();
                if (!StringUtil.isEmpty(bean)) {
                    JSONArray jsonArray = new JSONArray(bean);
                    LUtil.e("TAG", "jsonArray--------:" + jsonArray.length());
                    Gson gson = new Gson();
                    List<AppFeeCarPayBean> infos = gson.fromJson(jsonArray.toString(), new TypeToken<List<AppFeeCarPayBean>>() {
                    }.getType());
                    // On the first page and later pages alike, a page shorter than limit ends
                    // paging. With limit 1000, a page of 420 rows turns pull-to-load off, and a
                    // page of exactly 1000 rows leaves it on for the next page.
                    if (offset == 1) {
                        if (jsonArray.length() < limit) {
                            xRefreshView.stopLoadMore();
                            xRefreshView.setPullLoadEnable(false);
                        } else {
                            xRefreshView.stopLoadMore();
                            xRefreshView.setPullLoadEnable(true);
                        }
                    } else {
                        if (jsonArray.length() < limit) {
                            xRefreshView.stopLoadMore();
                            xRefreshView.setPullLoadEnable(false);
                            LUtil.e("TAG", "加载完--------:" + jsonArray.length());
                        } else {
                            xRefreshView.stopLoadMore();
                            xRefreshView.setPullLoadEnable(true);
                        }
                    }
                    // The view receives the raw body, not the parsed list, together with the
                    // parameters cached from 8000007.
                    parkingRateView.ListJson(getFeeCarPayAppListParamsJson, bean);
                }
            } catch (Exception e) {
                // Undoes the increment from onLoadMore, so the next load-more asks for the same
                // page again. For example, a failed page 3 sets offset back to 2; page 1 is never
                // lowered.
                if (offset > 1) {
                    offset -= 1;
                }
            }
        } else if (result.getId() == 8000006) {
            String bean = (String) result.getBean();
            // Summary for tab "0", paired with the parameters cached from 8000008.
            parkingRateView.sumJson(getFeeCarPayAppSumParamsJson, bean);
        } else if (result.getId() == 8000008) {
            getFeeCarPayAppSumParamsJson = (String) result.getBean();
            getAppFeeCarPayListSum(communityId, numberPlate, payMethod, bankId, payTimeStart, payTimeEnd, offset, limit, tabType);
        } else if (result.getId() == 8000009) {
            getFeeCarLogAppSumParamsJson = (String) result.getBean();
            // Calls the summary step with the stored tabType. 8000009 is only sent when tabType is
            // not "0", so while it is unchanged this sends 8000010.
            getAppFeeCarPayListSum(communityId, numberPlate, payMethod, bankId, payTimeStart, payTimeEnd, offset, limit, tabType);
        } else if (result.getId() == 8000010) {
            String bean = (String) result.getBean();
            parkingRateView.sumJson(getFeeCarLogAppSumParamsJson, bean);
        } else if (result.getId() == 8000011) {
            getFeeCarLogAppListParamsJson = (String) result.getBean();
            // While tabType is still not "0", this sends 8000012.
            getAppFeeCarPayList(communityId, numberPlate, payMethod, bankId, payTimeStart, payTimeEnd, offset, limit, tabType);
        } else if (result.getId() == 8000012) {
            String bean = (String) result.getBean();
            // Unlike 8000005, log-list pages are passed on without parsing, so paging state is not
            // changed here.
            parkingRateView.ListJson(getFeeCarLogAppListParamsJson, bean);
        }
    }

    /**
     * Second step of the summary chain, called from onCall with the stored filters. Tab "0" sends
     * every filter plus offset and limit to 8000006. Other tabs send the same values under the
     * renamed keys to 8000010, without paging.
     */
    public void getAppFeeCarPayListSum(String communityId, String numberPlate, String payMethod, String bankId, String payTimeStart, String payTimeEnd, int offset, int limit, String tabType) {
        parkingRateView.onRequestStart(true);
        if (tabType.equals("0")) {
            Parameter parameter = getParameter(8000006, this);
            parameter.addBodyParameter("communityId", communityId);
            parameter.addBodyParameter("numberPlate", numberPlate);
            parameter.addBodyParameter("payMethod", payMethod);
            parameter.addBodyParameter("bankId", bankId);
            parameter.addBodyParameter("payTimeStart", payTimeStart);
            parameter.addBodyParameter("payTimeEnd", payTimeEnd);
            parameter.addBodyParameter("offset", "" + offset);
            parameter.addBodyParameter("limit", "" + limit);
            AddRequestHeader.addHeaderParamer(parameter);
            OKHttpImple.getInstance().execute(parameter);
        } else {
            Parameter parameter = getParameter(8000010, this);
            parameter.addBodyParameter("communityId", communityId);
            parameter.addBodyParameter("numberPlate", numberPlate);
            parameter.addBodyParameter("customerName", payMethod);
            parameter.addBodyParameter("phoneNum", bankId);
            parameter.addBodyParameter("startTimeStart", payTimeStart);
            parameter.addBodyParameter("startTimeEnd", payTimeEnd);
            AddRequestHeader.addHeaderParamer(parameter);
            OKHttpImple.getInstance().execute(parameter);
        }

    }

    /**
     * Second step of the list chain, built like getAppFeeCarPayListSum but sent to 8000005 for tab
     * "0" and to 8000012 otherwise.
     */
    public void getAppFeeCarPayList(String communityId, String numberPlate, String payMethod, String bankId, String payTimeStart, String payTimeEnd, int offset, int limit, String tabType) {
        parkingRateView.onRequestStart(true);
        if (tabType.equals("0")) {
            Parameter parameter = getParameter(8000005, this);
            parameter.addBodyParameter("communityId", communityId);
            parameter.addBodyParameter("numberPlate", numberPlate);
            parameter.addBodyParameter("payMethod", payMethod);
            parameter.addBodyParameter("bankId", bankId);
            parameter.addBodyParameter("payTimeStart", payTimeStart);
            parameter.addBodyParameter("payTimeEnd", payTimeEnd);
            parameter.addBodyParameter("offset", "" + offset);
            parameter.addBodyParameter("limit", "" + limit);
            AddRequestHeader.addHeaderParamer(parameter);
            OKHttpImple.getInstance().execute(parameter);
        } else {
            Parameter parameter = getParameter(8000012, this);
            parameter.addBodyParameter("communityId", communityId);
            parameter.addBodyParameter("numberPlate", numberPlate);
            parameter.addBodyParameter("customerName", payMethod);
            parameter.addBodyParameter("phoneNum", bankId);
            parameter.addBodyParameter("startTimeStart", payTimeStart);
            parameter.addBodyParameter("startTimeEnd", payTimeEnd);
            AddRequestHeader.addHeaderParamer(parameter);
            OKHttpImple.getInstance().execute(parameter);
        }

    }

    /**
     * First step of the list chain: it fetches the list parameters (8000007 or 8000011) without
     * any filter, and onCall then sends the list request with the stored filters.
     */
    @Override
    public void queryList() {
        parkingRateView.onRequestStart(true);
        if (tabType.equals("0")) {
            Parameter parameter = getParameter(8000007, this);
            AddRequestHeader.addHeaderParamer(parameter);
            OKHttpImple.getInstance().execute(parameter);
        } else {
            Parameter parameter = getParameter(8000011, this);
            AddRequestHeader.addHeaderParamer(parameter);
            OKHttpImple.getInstance().execute(parameter);
        }
    }

    /**
     * First step of the summary chain, and the only method that updates the stored filters, page
     * and tab. With isResh true, all four cached parameter strings are emptied before the new
     * request. Tab "0" sends the filters with parameters request 8000008; other tabs request
     * 8000009 with no filters.
     */
    @Override
    public void querySum(String communityId, String numberPlate, String payMethod, String bankId, String payTimeStart, String payTimeEnd, int offset, int limit, String tabType, boolean isResh) {
        this.communityId = communityId;
        this.numberPlate = numberPlate;
        this.payMethod = payMethod;
        this.bankId = bankId;
        this.payTimeStart = payTimeStart;
        this.payTimeEnd = payTimeEnd;
        this.offset = offset;
        this.limit = limit;
        this.tabType = tabType;
        if (isResh) {
            getFeeCarPayAppListParamsJson = "";
            getFeeCarPayAppSumParamsJson = "";
            getFeeCarLogAppSumParamsJson = "";
            getFeeCarLogAppListParamsJson = "";
        }
        parkingRateView.onRequestStart(true);
        if (tabType.equals("0")) {

            Parameter parameter = getParameter(8000008, this);
            parameter.addBodyParameter("communityId", communityId);
            parameter.addBodyParameter("numberPlate", numberPlate);
            parameter.addBodyParameter("payMethod", payMethod);
            parameter.addBodyParameter("bankId", bankId);
            parameter.addBodyParameter("payTimeStart", payTimeStart);
            parameter.addBodyParameter("payTimeEnd", payTimeEnd);
            parameter.addBodyParameter("offset", "" + offset);
            parameter.addBodyParameter("limit", "" + limit);
            AddRequestHeader.addHeaderParamer(parameter);
            OKHttpImple.getInstance().execute(parameter);
        } else {
            Parameter parameter = getParameter(8000009, this);
            AddRequestHeader.addHeaderParamer(parameter);
            OKHttpImple.getInstance().execute(parameter);
        }

    }

    @Override
    public void showEmptyView(int i) {
    }

    @Override
    public void showErrorMsg(int i, ErrorBean errorBean) {
    }

    /**
     * Both gestures go through querySum, so they rerun the summary chain. In this class, list
     * requests start only from queryList.
     */
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            // Returns to the first page before querying again.
            offset = 1;
            LUtil.e("TAG", "刷新--------------------:");
            // Refresh and load-more query the last used tab with isResh true.
            querySum(communityId, numberPlate, payMethod, bankId, payTimeStart, payTimeEnd, offset, limit, tabType, true);
        }

        @Override
        public void onLoadMore(boolean b) {
            // Raised before the request is sent. A failed 8000005 parse lowers it again.
            offset++;
            LUtil.e("TAG", "onLoadMore--------------------:");
            querySum(communityId, numberPlate, payMethod, bankId, payTimeStart, payTimeEnd, offset, limit, tabType, true);
        }

        @Override
        public void onRelease(float v) {
            LUtil.e("TAG", "onRelease--------------------:");
        }

        @Override
        public void onHeaderMove(double v, int i) {
            LUtil.e("TAG", "onHeaderMove--------------------:");
        }
    };

    private void initData(List<AppFeeCarPayBean> list) {
    }

    private void updateData(List<AppFeeCarPayBean> list) {
    }
}
