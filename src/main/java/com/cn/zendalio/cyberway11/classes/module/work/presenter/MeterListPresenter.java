/*
 * Drives a meter list screen by fetching four kinds of data: meters filtered by place, type,
 * reading status and date; places for a meter type; patrol items; and one meter's details. onCall
 * routes each response by its request id. Meter rows are inflated into the caller's LinearLayout
 * from data_list, and tapping a row requests that meter's details, which open MeterDetailActivity
 * if any come back. initXrfreshView must run before any request completes, because onAfter stops
 * the refresh view it stores. Pulling is disabled and curPage is never reassigned, so every meter
 * list response replaces the rows shown. Places and patrol items go straight to the view.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.work.activity.MeterDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IMeterListView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.ItemBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.MemberShowBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.MemberShowDetailBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.ShowAddressBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IMeterListPresenter;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import jiguang.chat.R;

public class MeterListPresenter extends BasePresenterCompl implements IMeterListPresenter {
    /**
     * Ids 300053, 300052 and 300054 on these paths match the ids passed to getParameter and
     * checked in onCall.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300053)
    @Method(AppBaseConfig.Method.POST)
    private String getCruiseTaskList = "/equipmentApp/getMeterInfo";
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300052)
    @Method(AppBaseConfig.Method.POST)
    private String getPlaceByMeterType = "/equipmentApp/getPlaceByMeterType";
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300054)
    @Method(AppBaseConfig.Method.POST)
    private String getMeterInfoByMeterId = "/equipmentApp/getMeterInfoByMeterId";

    private Context context;
    private IMeterListView iCruiseRecodeView;
    private XRefreshView xRefreshView;
    /**
     * curPage is only read in this class and never reassigned, so it stays at 1.
     */
    private int curPage = 1;
    private int pageSize = 10;
    private String searchStart = "";
    private String searchEnd = "";
    /**
     * Holds the meter rows currently rendered; detail and place responses are not stored here.
     */
    private List<MemberShowBean> data_list = new ArrayList<>();
    private LinearLayout content;
    private String itemId;
    private String communityId;

    public MeterListPresenter(Context context, IMeterListView iCruiseRecodeView, LinearLayout content, String communityId) {
        this.iCruiseRecodeView = iCruiseRecodeView;
        this.content = content;
        this.context = context;
        this.communityId = communityId;
    }

    /**
     * 设置XRfreshView
     *
     * @param xRefreshView xfreshView
     */
    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        // Pull-to-refresh, pull-up and auto load are all off, so the user cannot pull. This list
        // changes only when getCruiseRecodeList is called.
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setPullRefreshEnable(false);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    /**
     * 根据仪表类型获取地点
     */
    @Override
    public void getPlaceByMeterType(String meterType, String token) {
        // The token is sent in the body as Access-Token, in addition to whatever AddRequestHeader
        // adds. A non-empty result reaches the view through getAddressSuccess.
        Parameter parameter = getParameter(300052, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("meterType", meterType);
        parameter.addBodyParameter("Access-Token", token);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * 请求巡查项目列表信息
     */
    @Override
    public void getPatrolItemList(String communityId) {
        // Patrol items come back under id 500012, and onCall passes a non-empty list to fillItem.
        Parameter parameter = getParameter(500012, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("communityId", communityId);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * 根据仪表id获取仪表详情
     */
    @Override
    public void getMeterInfoByMeterId(String id) {
        // Called by each row's click handler. The 300054 response, not this call, opens the detail
        // screen.
        Parameter parameter = getParameter(300054, this);
        AddRequestHeader.addHeaderParamer(parameter);

        parameter.addBodyParameter("meterId", id);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * 获取仪表列表
     *
     * @param placeId       地点id
     * @param meterType     仪表类型
     * @param isMeterReading    是否已抄表
     * @param accountingDate      抄表日期
     * @param token         访问令牌
     */
    @Override
    public void getCruiseRecodeList(String placeId, String meterType, String isMeterReading, String accountingDate,String token) {
        Parameter parameter = getParameter(300053, this);
        AddRequestHeader.addHeaderParamer(parameter);
        // Each filter is added only when it is non-empty. For example, only meterType "01" plus a
        // token yields a body with just meterType and Access-Token.
        if (!StringUtil.isEmpty(placeId)) {
            parameter.addBodyParameter("placeId", placeId);
        }
        if (!StringUtil.isEmpty(meterType)) {
            parameter.addBodyParameter("meterType", meterType);
        }
        if (!StringUtil.isEmpty(isMeterReading)) {
            parameter.addBodyParameter("isMeterReading", isMeterReading);
        }
        if (!StringUtil.isEmpty(accountingDate)) {
            parameter.addBodyParameter("accountingDate", accountingDate);
        }
        if(!StringUtil.isEmpty(token)){
            parameter.addBodyParameter("Access-Token",token);
        }
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * 错误信息显示
     *
     * @param id    接口id
     * @param error 错误信息
     */
    @Override
    public void showErrorMsg(int id, ErrorBean error) {
        iCruiseRecodeView.showErrorMsg(error.getErrorMessage());
    }

    /**
     * 空数据显示(接口数据为空）
     *
     * @param id 接口id
     */
    @Override
    public void showEmptyView(int id) {
        // The request id is not checked. On page 1 data_list is cleared before the view is told,
        // while on a later page the current list is reported unchanged; since curPage stays 1, the
        // clearing branch is the one taken.
        if (curPage != 1) {
            iCruiseRecodeView.isEmptyView(data_list);
        } else {
            data_list.clear();
            iCruiseRecodeView.isEmptyView(data_list);
        }
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        // Each branch casts the bean to a String and parses it with Gson into the list type for
        // that request.
        if (responseBean.getId() == 300053) {
            String json = (String) responseBean.getBean();
            if (!StringUtil.isEmpty(json)) {
                // This local list shadows the field of the same name. It holds only the freshly
                // parsed response, which updateData copies into the field.
                List<MemberShowBean> data_list = new Gson().fromJson(json, new TypeToken<List<MemberShowBean>>() {
                }.getType());
                if (data_list != null) {
                    // With curPage fixed at 1, this always calls updateData, so each response
                    // replaces the previous rows.
                    if (curPage == 1) {
                        updateData(data_list);
                    } else {
                        loadData(data_list);
                    }
                }
            }
        } else if (responseBean.getId() == 500012) {
            String json = (String) responseBean.getBean();
            if (!StringUtil.isEmpty(json)) {
                Type plspeciesType = new TypeToken<ArrayList<ItemBean>>() {
                }.getType();
                ArrayList<ItemBean> plspeciesList = new Gson().fromJson(json, plspeciesType);
                // A null or empty list is dropped and the view is not notified.
                if (null != plspeciesList && plspeciesList.size() > 0) {
                    iCruiseRecodeView.fillItem(plspeciesList);
                }
            }
        }else if (responseBean.getId() == 300052) {
            String json = (String) responseBean.getBean();
            if (!StringUtil.isEmpty(json)) {
                Type plspeciesType = new TypeToken<ArrayList<ShowAddressBean>>() {
                }.getType();
                ArrayList<ShowAddressBean> addressList = new Gson().fromJson(json, plspeciesType);
                // A null or empty place list is dropped and getAddressSuccess is not called.
                if (null != addressList && addressList.size() > 0) {
                    iCruiseRecodeView.getAddressSuccess(addressList);
                }
            }
        }else if (responseBean.getId() == 300054) {
            String json = (String) responseBean.getBean();
            if (!StringUtil.isEmpty(json)) {
                Type plspeciesType = new TypeToken<ArrayList<MemberShowDetailBean>>() {
                }.getType();
                ArrayList<MemberShowDetailBean> addressList = new Gson().fromJson(json, plspeciesType);
                // A non-empty detail list is passed whole as an extra, under the key taken from
                // the intent_commonBean string resource. A parsed but empty list shows the "没有数据"
                // message, while a blank body does neither.
                if (null != addressList && addressList.size() > 0) {
                    Intent intent = new Intent(context, MeterDetailActivity.class);
                    intent.putExtra(context.getString(R.string.intent_commonBean), addressList);
                    context.startActivity(intent);
                }else {
                    iCruiseRecodeView.showErrorMsg("没有数据");
                }
            }
        }
    }

    @Override
    public void onFalue(int requestId, ErrorBean errorBean) {
        // Failures are only forwarded to the base class, since there is no page counter here to
        // step back.
        super.onFalue(requestId, errorBean);
    }

    @Override
    public void onBefore(int requestId) {
        super.onBefore(requestId);
        iCruiseRecodeView.onRequestStart(true);
    }

    @Override
    public void onAfter(int requestId) {
        super.onAfter(requestId);
        // Runs after every request id. It needs initXrfreshView to have stored the view first,
        // otherwise xRefreshView is null and this line throws.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iCruiseRecodeView.onRequestEnd();
    }

    /**
     * 更新并填充列表数据
     *
     * @param data 数据
     */
    private void updateData(List<MemberShowBean> data) {
        // Clears data_list and copies in the new rows, so a null or empty input leaves an empty
        // list that is still rendered.
        data_list.clear();
        if (data != null && data.size() > 0) {
            data_list.addAll(data);
        }
        initCruiseRecodeList(data_list);
    }

    /**
     * 加载并填充列表数据
     *
     * @param data 数据
     */
    private void loadData(List<MemberShowBean> data) {
        data_list.addAll(data);
        initCruiseRecodeList(data_list);
    }

    /**
     * 初始化仪表列表
     */
    private void initCruiseRecodeList(List<MemberShowBean> list) {
        // Clears the container and adds one row per meter. For example, 3 meters give 3 rows, and
        // the view's empty state is set from the same list.
        content.removeAllViews();
        iCruiseRecodeView.isEmptyView(list);
        for (int i = 0; i < list.size(); i++) {
            View view = LayoutInflater.from(context).inflate(com.gzcf.YunZhuEmployee.R.layout.item_meter, null);
            TextView tvName = (TextView) view.findViewById(com.gzcf.YunZhuEmployee.R.id.tv_name);
            TextView tvCode = (TextView) view.findViewById(com.gzcf.YunZhuEmployee.R.id.tv_code);
            TextView tvType = (TextView) view.findViewById(com.gzcf.YunZhuEmployee.R.id.tv_type);
            EditText edtState = (EditText) view.findViewById(com.gzcf.YunZhuEmployee.R.id.edt_state);
            final MemberShowBean bean = list.get(i);
            tvName.setText("仪表名称：" + bean.getName());
            tvCode.setText("仪表编码：" + bean.getCode());
            // Type "01", "02" and "03" get water, electricity and gas labels; any other code
            // leaves the type text as the layout defines it.
            if (bean.getType().equals("01")){
                tvType.setText("仪表类型：水表");
            }else if (bean.getType().equals("02")){
                tvType.setText("仪表类型：电表");

            }else if (bean.getType().equals("03")){
                tvType.setText("仪表类型：燃气表");
            }
            // Only subType "1" counts as read and gets the grey background; any other value,
            // including null, shows unread in orange.
            if ("1".equals(bean.getSubType())){
                edtState.setText("已抄表");
                edtState.setBackgroundResource(com.gzcf.YunZhuEmployee.R.drawable.bg_common_graydeep_8dp);
            }else {
                edtState.setText("未抄表");
                edtState.setBackgroundResource(com.gzcf.YunZhuEmployee.R.drawable.bg_common_orange_8dp);

            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap fetches the meter's details instead of opening a screen directly, so
                    // navigation happens only when the 300054 response arrives.
                    getMeterInfoByMeterId(bean.getId());
                }
            });
            content.addView(view);
        }
    }

    /**
     * Every callback is empty; because pulling is disabled in initXrfreshView, it is registered
     * only to satisfy the refresh view.
     */
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onRefresh() {

        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }

        @Override
        public void onLoadMore(boolean isSilence) {

        }
    };
}
