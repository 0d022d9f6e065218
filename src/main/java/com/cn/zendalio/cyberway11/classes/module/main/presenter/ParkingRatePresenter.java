/*
 * Backs a parking fee screen: it loads the community list and four parameter JSON strings, then
 * queries either payment records (tabType "0") or entry/exit log records, and hands sums and paged
 * lists to the view. Each request is built by getParameter with a numeric id, gets its headers
 * from AddRequestHeader and runs through OKHttpImple. Every response comes back to onCall, which
 * dispatches on the same id. getAppFeeCarPayListSum stores the filters and paging in fields so
 * that later list and load-more requests reuse them. The parameter strings cached in onCall are
 * paired with later sum and list results, so if they have not arrived yet those results go out
 * with an empty string; initXrfreshView must run before any response comes back, because onAfter
 * uses xRefreshView.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import android.content.Context;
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
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IParkingRateView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.AppFeeCarPayBean;
import com.cn.zendalio.cyberway11.classes.module.main.bean.CommunityInfo;
import com.cn.zendalio.cyberway11.classes.module.main.bean.PinyinCommunityBean;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IParkingRatePresenter;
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
import com.gzcf.YunZhuEmployee.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ParkingRatePresenter extends BasePresenterCompl implements IParkingRatePresenter {

    IParkingRateView parkingRateView;
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(3000)
    @Method(AppBaseConfig.Method.GET)
    private String getAddRepair = "/comm/appInterface/communityList";


    @Filter(MJFilter.class)
    @HttpRespon
    @Id(8000008)
    @Method(AppBaseConfig.Method.GET)
    private String getFeeCarPayAppSumParams = "/property/fee/feeCarPay/getFeeCarPayAppSumParams";


    @Filter(MJFilter.class)
    @HttpRespon
    @Id(8000007)
    @Method(AppBaseConfig.Method.GET)
    private String getFeeCarPayAppListParams = "/property/fee/feeCarPay/getFeeCarPayAppListParams";


    @Filter(MJFilter.class)
    @HttpRespon
    @Id(8000009)
    @Method(AppBaseConfig.Method.GET)
    private String getFeeCarLogAppSumParams = "/property/fee/feeCarLog/getFeeCarLogAppSumParams";


    @Filter(MJFilter.class)
    @HttpRespon
    @Id(8000011)
    @Method(AppBaseConfig.Method.GET)
    private String getFeeCarLogAppListParams = "/property/fee/feeCarLog/getFeeCarLogAppListParams";


    @Filter(MJFilter.class)
    @HttpRespon
    @Id(8000006)
    @Method(AppBaseConfig.Method.GET)
    private String getAppFeeCarPayListSum = "/property/fee/feeCarPay/getAppFeeCarPayListSum";


    @Filter(MJFilter.class)
    @HttpRespon
    @Id(8000005)
    @Method(AppBaseConfig.Method.GET)
    private String getAppFeeCarPayList = "/property/fee/feeCarPay/getAppFeeCarPayList";


    @Filter(MJFilter.class)
    @HttpRespon
    @Id(8000010)
    @Method(AppBaseConfig.Method.GET)
    private String getAppFeeCarLogListSum = "/property/fee/feeCarLog/getAppFeeCarLogListSum";


    @Filter(MJFilter.class)
    @HttpRespon
    @Id(8000012)
    @Method(AppBaseConfig.Method.GET)
    private String getAppFeeCarLogList = "/property/fee/feeCarLog/getAppFeeCarLogList";


    /**
     * Holds the records drawn by initData; updateData replaces its contents and loadMoreData
     * appends to them.
     */
    private List<AppFeeCarPayBean> data_list = new ArrayList<>();
    //XRefreshView和刷新
    XRefreshView xRefreshView;
    /**
     * Query filters saved by getAppFeeCarPayListSum; on the log tab payMethod is sent as
     * customerName, bankId as phoneNum and payTimeStart/End as startTimeStart/End.
     */
    String communityId = "";
    String numberPlate = "";
    String payMethod = "";
    String bankId = "";
    String payTimeStart = "";
    String payTimeEnd = "";
    /**
     * 1-based page number: onLoadMore increments it, a failed list parse in onCall steps it back,
     * and the value 1 marks a first page.
     */
    private int offset = 1;
    /**
     * A page with fewer rows than limit counts as the last; with limit 1000, a page of 999 rows
     * turns pull-to-load off.
     */
    int limit = 1000;//每页显示条数
    /**
     * "0" selects the payment endpoints and any other value selects the log endpoints, both in the
     * sum request and in the list request.
     */
    String tabType = "0";
    /**
     * Raw JSON from the four parameter requests, cached by onCall and passed to the view together
     * with the matching sum or list result.
     */
    String getFeeCarPayAppListParamsJson = "";
    String getFeeCarPayAppSumParamsJson = "";
    String getFeeCarLogAppSumParamsJson = "";
    String getFeeCarLogAppListParamsJson = "";

    /**
     * Attached only when initXrfreshView is called with canLoadMore true.
     */
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {//刷新
            // Refresh leaves offset untouched here; the view decides what to reload.
            parkingRateView.isRefData();
        }

        @Override
        public void onLoadMore(boolean isSilence) {//加载更多
            // The page advances before the request is sent; if the response fails to parse, onCall
            // moves it back, e.g. 2 becomes 3 and then returns to 2 on bad JSON.
            offset += 1;
            LUtil.e("TAG", "curPage--------------------:" + offset);
            // getAppFeeCarLogList picks the payment or the log list by tabType, so load-more
            // follows whichever tab is current, with the stored filters.
            getAppFeeCarLogList();

        }

        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {
            LUtil.e("TAG", "onHeaderMove--------------------:");
        }

    };
    LinearLayout content;
    Context context;

    /**
     * context is used to inflate rows, and content is the container that initData and loadFinish
     * fill.
     */
    public ParkingRatePresenter(IParkingRateView parkingRateView, Context context, LinearLayout content) {
        this.parkingRateView = parkingRateView;
        this.content = content;
        this.context = context;
    }

    //获取园区列表和总金额
    @Override
    public void getCommunityList() {
        // Opens the loading state; onCall calls onRequestEnd for each response, so the five
        // requests fired here end it five times.
        parkingRateView.onRequestStart(true);
        // The community list comes back as id 3000 and is flattened in onCall.
        Parameter parameter = getParameter(3000, this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
        //获取收入金额
        getFeeCarPayAppSumParams();
        //获取收入&申报次数
        getFeeCarPayAppListParams();

        //获取离场金额
        getFeeCarLogAppSumParams();
        //获取进出场次数
        getFeeCarLogAppListParams();

    }

    //查询/收费记录的查询
    @Override
    public void getAppFeeCarPayListSum(String communityId, String numberPlate, String payMethod, String bankId,
                                       String payTimeStart, String payTimeEnd, int offset, int limit, String tabType, boolean isRefData) {
        parkingRateView.onRequestStart(true);

        // Stored so that getAppFeeCarLogList and load-more repeat the same filters and page size.
        this.communityId = communityId;
        this.numberPlate = numberPlate;
        this.payMethod = payMethod;
        this.bankId = bankId;
        this.payTimeStart = payTimeStart;
        this.payTimeEnd = payTimeEnd;
        this.offset = offset;
        this.limit = limit;
        this.tabType = tabType;

        LUtil.e("tag", "tabType=====2===" + tabType);

        // On the payment tab the sum request carries the filters plus offset and limit; on the log
        // tab it sends renamed filters and no paging.
        if ("0".equals(tabType)) {
            Parameter parameter = getParameter(8000006, this);
            parameter.addBodyParameter("communityId", communityId);
            parameter.addBodyParameter("numberPlate", numberPlate);
            parameter.addBodyParameter("payMethod", payMethod);
            parameter.addBodyParameter("bankId", bankId);
            parameter.addBodyParameter("payTimeStart", payTimeStart);
            parameter.addBodyParameter("payTimeEnd", payTimeEnd);
            parameter.addBodyParameter("offset", offset + "");//第几页
            parameter.addBodyParameter("limit", limit + "");//每页显示条数
            AddRequestHeader.addHeaderParamer(parameter);
            OKHttpImple.getInstance().execute(parameter);
        } else {
            // The log sum (id 8000010) is reported in onCall with the cached log-sum parameters.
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

    //收入金额列表
    @Override
    public void getAppFeeCarPayList() {
        // Reuses the stored filters and page; unlike getAppFeeCarLogList it does not call
        // onRequestStart.
        Parameter parameter = getParameter(8000005, this);
        parameter.addBodyParameter("communityId", communityId);
        parameter.addBodyParameter("numberPlate", numberPlate);
        parameter.addBodyParameter("payMethod", payMethod);
        parameter.addBodyParameter("bankId", bankId);
        parameter.addBodyParameter("payTimeStart", payTimeStart);
        parameter.addBodyParameter("payTimeEnd", payTimeEnd);
        parameter.addBodyParameter("offset", offset + "");//第几页
        parameter.addBodyParameter("limit", limit + "");//每页显示条数
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    //离场记录列表
    @Override
    public void getAppFeeCarLogList() {
        parkingRateView.onRequestStart(true);
        // The branch follows the tabType saved by the last getAppFeeCarPayListSum call, with "0"
        // as the initial value.
        if ("0".equals(tabType)) {
            //收入金额
            Parameter parameter = getParameter(8000005, this);
            parameter.addBodyParameter("communityId", communityId);
            parameter.addBodyParameter("numberPlate", numberPlate);
            parameter.addBodyParameter("payMethod", payMethod);
            parameter.addBodyParameter("bankId", bankId);
            parameter.addBodyParameter("payTimeStart", payTimeStart);
            parameter.addBodyParameter("payTimeEnd", payTimeEnd);
            parameter.addBodyParameter("offset", offset + "");//第几页
            parameter.addBodyParameter("limit", limit + "");//每页显示条数
            AddRequestHeader.addHeaderParamer(parameter);
            OKHttpImple.getInstance().execute(parameter);
        } else {
            //离场金额,8000012获取进出场次数列表
            Parameter parameter = getParameter(8000012, this);
            parameter.addBodyParameter("communityId", communityId);
            parameter.addBodyParameter("numberPlate", numberPlate);
            parameter.addBodyParameter("customerName", payMethod);
            parameter.addBodyParameter("phoneNum", bankId);
            parameter.addBodyParameter("startTimeStart", payTimeStart);
            parameter.addBodyParameter("startTimeEnd", payTimeEnd);
            parameter.addBodyParameter("offset", offset + "");//第几页
            parameter.addBodyParameter("limit", limit + "");//每页显示条数
            AddRequestHeader.addHeaderParamer(parameter);
            OKHttpImple.getInstance().execute(parameter);
        }
    }

    @Override
    public void getAppFeeCarLogListSum() {
    }


    /**
     * 获取进出场次数列表
     */
    private void getFeeCarLogAppListParams() {
        // The four parameter requests send no body parameters; onCall caches each response string
        // under its id.
        Parameter parameter = getParameter(8000011, this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * 获取离场金额
     */
    private void getFeeCarLogAppSumParams() {
        Parameter parameter = getParameter(8000009, this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * 获取收费员收入总金额
     */
    private void getFeeCarPayAppSumParams() {
        Parameter parameter = getParameter(8000008, this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * 获取收费员收入次数列表
     */
    private void getFeeCarPayAppListParams() {
        Parameter parameter = getParameter(8000007, this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * With canLoadMore false both pull gestures are disabled and no listener is attached, so
     * refresh and load-more never fire.
     */
    @Override
    public void initXrfreshView(XRefreshView xRefreshView, boolean canLoadMore) {
        this.xRefreshView = xRefreshView;
        if (canLoadMore) {
            xRefreshView.setPullLoadEnable(true);
            xRefreshView.setPullRefreshEnable(true);
            xRefreshView.setAutoLoadMore(false);
            xRefreshView.setXRefreshViewListener(xRefreshViewListener);
        } else {
            xRefreshView.setPullLoadEnable(false);
            xRefreshView.setPullRefreshEnable(false);
            xRefreshView.setAutoLoadMore(false);
        }
    }

    /**
     * 结束刷新
     *
     * @param requestId
     */
    @Override
    public void onAfter(int requestId) {
        // Runs after every request, including the parameter ones, and stops both animations, so
        // xRefreshView must already be set through initXrfreshView.
        super.onAfter(requestId);
        //结束刷新
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
    }

    @Override
    public void init(int offset, int limit) {
        // Only the page number is taken; limit keeps its current value.
        this.offset = offset;

    }

    @Override
    public void showErrorMsg(int requestId, ErrorBean errorBean) {
    }

    @Override
    public void showEmptyView(int requestId) {
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        // Ends the loading state for every response id, before the id is checked.
        parkingRateView.onRequestEnd();
        if (responseBean.getId() == 3000) {
            // Each handled response is cast to String, so the bean arrives as raw JSON text.
            String str = (String) responseBean.getBean();
            // An empty body leaves the view's community list as it was.
            if (!StringUtil.isEmpty(str)) {
                // Flattens the grouped list into id/name pairs and skips groups whose inner list
                // is null; groups of 3 and 2 communities give 5 CommunityInfo entries.
                List<PinyinCommunityBean> communityBeanList = new Gson().fromJson(str, new TypeToken<List<PinyinCommunityBean>>() {
                }.getType());
                List<CommunityInfo> mlist = new ArrayList<>();
                for (int i = 0; i < communityBeanList.size(); i++) {
                    List<PinyinCommunityBean.CommunityBeanList> list1 = communityBeanList.get(i).getList();
                    for (int j = 0; list1 != null && j < list1.size(); j++) {
                        String name = list1.get(j).getName();
                        String id = list1.get(j).getId();
                        CommunityInfo info = new CommunityInfo();
                        info.setId(id);
                        info.setName(name);
                        mlist.add(info);
                    }
                }
                parkingRateView.initCommunityInfos(mlist);


            }
        } else if (responseBean.getId() == 8000008) {
            // Parameter responses are only cached and logged; nothing reaches the view until a sum
            // or list response uses them.
            getFeeCarPayAppSumParamsJson = (String) responseBean.getBean();
            LUtil.e("TAG", "1--------------------:" + getFeeCarPayAppSumParamsJson);
        } else if (responseBean.getId() == 8000007) {
            getFeeCarPayAppListParamsJson = (String) responseBean.getBean();

            LUtil.e("TAG", "2--------------------:" + getFeeCarPayAppListParamsJson);
        } else if (responseBean.getId() == 8000009) {
            getFeeCarLogAppSumParamsJson = (String) responseBean.getBean();
            LUtil.e("TAG", "3--------------------:" + getFeeCarLogAppSumParamsJson);
        } else if (responseBean.getId() == 8000011) {
            getFeeCarLogAppListParamsJson = (String) responseBean.getBean();
            LUtil.e("TAG", "4--------------------:" + getFeeCarLogAppListParamsJson);
        } else if (responseBean.getId() == 8000006) {
            String str = (String) responseBean.getBean();
            // The payment sum is paired with the cached payment-sum parameters, which are still ""
            // if their response has not come back yet.
            parkingRateView.sumJson(getFeeCarPayAppSumParamsJson,str);
        } else if (responseBean.getId() == 8000010) {
            String str = (String) responseBean.getBean();
            LUtil.e("TAG", "str--------------------:" + str);
            // The log sum is paired with the log-sum parameter cache, not the payment one.
            parkingRateView.sumJson(getFeeCarLogAppSumParamsJson,str);
        } else if (responseBean.getId() == 8000012) {
            try {
                String str = (String) responseBean.getBean();
                if (!StringUtil.isEmpty(str)) {
                    // Parsing only counts the rows; the raw string is what goes to the view.
                    JSONArray array = new JSONArray(str);
                    // A first page makes the view replace its list (true); later pages append
                    // (false). Both branches set pull-to-load the same way.
                    if (offset == 1) {//当是第一页的时候
                        // Fewer rows than limit means no further page: with limit 1000 and 40
                        // rows, load-more is disabled.
                        if (array.length() < limit) {
                            //结束刷新
                            xRefreshView.stopLoadMore();
                            xRefreshView.setPullLoadEnable(false);
                        } else {
                            //结束刷新
                            xRefreshView.stopLoadMore();
                            xRefreshView.setPullLoadEnable(true);
                        }
                        parkingRateView.ListJson(getFeeCarLogAppListParamsJson, str, true);
                    } else {
                        if (array.length() < limit) {
                            //结束刷新
                            xRefreshView.stopLoadMore();
                            xRefreshView.setPullLoadEnable(false);
                        } else {
                            //结束刷新
                            xRefreshView.stopLoadMore();
                            xRefreshView.setPullLoadEnable(true);
                        }
                        parkingRateView.ListJson(getFeeCarLogAppListParamsJson, str, false);
                    }

                }
            } catch (Exception e) {
                LUtil.e("TAG", "e--------:" + e.toString());
                // Stepping back lets the next load-more ask for the same page again; a first page
                // stays at 1.
                if (offset > 1) {
                    offset -= 1;
                }
            }

        } else if (responseBean.getId() == 8000005) {
            // Same paging rules as 8000012, but the result is paired with the cached payment-list
            // parameters.
            try {
                String str = (String) responseBean.getBean();
                if (!StringUtil.isEmpty(str)) {
                    JSONArray array = new JSONArray(str);
                    if (offset == 1) {//当是第一页的时候
                        if (array.length() < limit) {
                            //结束刷新
                            xRefreshView.stopLoadMore();
                            xRefreshView.setPullLoadEnable(false);
                        } else {
                            //结束刷新
                            xRefreshView.stopLoadMore();
                            xRefreshView.setPullLoadEnable(true);
                        }
                        parkingRateView.ListJson(getFeeCarPayAppListParamsJson, str, true);
                    } else {
                        if (array.length() < limit) {
                            //结束刷新
                            xRefreshView.stopLoadMore();
                            xRefreshView.setPullLoadEnable(false);
                        } else {
                            //结束刷新
                            xRefreshView.stopLoadMore();
                            xRefreshView.setPullLoadEnable(true);
                        }
                        parkingRateView.ListJson(getFeeCarPayAppListParamsJson, str, false);
                    }

                }
            } catch (Exception e) {
                LUtil.e("TAG", "e--------:" + e.toString());
                if (offset > 1) {
                    offset -= 1;
                }
            }

        }
    }


    //当第一次查询的时候,和刷新的时候
    private void updateData(List<AppFeeCarPayBean> list) {

        // Replaces the whole list; a null or empty input leaves it empty.
        data_list.clear();
        if (list != null && list.size() > 0) {
            data_list.addAll(list);
        }


        // This uses a fixed threshold of 10 rather than limit: 9 records disable load-more and 10
        // enable it.
        if (data_list.size() < 10) {
            //结束刷新
            xRefreshView.stopLoadMore();
            xRefreshView.setPullLoadEnable(false);
        } else {
            //结束刷新
            xRefreshView.stopLoadMore();
            xRefreshView.setPullLoadEnable(true);
        }
        initData(data_list);
    }


    //加载更多
    private void loadMoreData(List<AppFeeCarPayBean> list) {
        // Appends, then redraws all records; fewer than 10 new rows ends paging and adds the
        // finished footer through loadFinish.
        data_list.addAll(list);
        initData(data_list);
        if (list != null && list.size() >= 10) {
            //结束刷新
            xRefreshView.stopLoadMore();
            xRefreshView.setPullLoadEnable(true);
        } else {
            //结束刷新
            xRefreshView.stopLoadMore();
            xRefreshView.setPullLoadEnable(false);
            loadFinish();
        }

    }

    /**
     * Adds a "load finished" footer to the bottom of content; the click listener set on content
     * does nothing.
     */
    public void loadFinish() {
        //加载完成
        final View v = LayoutInflater.from(context).inflate(R.layout.item_load_finish, null);
        content.addView(v);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }


    //初始化详情
    private void initData(List<AppFeeCarPayBean> list) {
        LUtil.e("TAG", "list--------------------:" + list.size());
        // Rebuilds from scratch on each call, inflating one approval_item per record and showing
        // only its number plate.
        content.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            final View childView = LayoutInflater.from(context).inflate(R.layout.approval_item, null);
            TextView orderNOTxt = (TextView) childView.findViewById(R.id.orderNOTxt);
            orderNOTxt.setText(list.get(i).getNumberPlate());
            content.addView(childView);
        }
    }


}
