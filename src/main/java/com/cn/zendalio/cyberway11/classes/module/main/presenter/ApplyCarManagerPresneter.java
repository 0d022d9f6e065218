/*
 * Drives the vehicle reservation screen through three requests, with ids 3000, 3001 and 3002
 * matching the endpoint fields below. Each public method builds a Parameter from its id, adds the
 * common headers and sends it through the shared HTTP client. The framework returns every response
 * to onCall, which branches on the response id. Id 3000 turns a JSON channel list into ChannelInfo
 * objects for the view, id 3002 turns one into HouseBean objects, and id 3001 confirms the
 * reservation and closes the screen. onBefore and onAfter bracket each request with the view's
 * loading state.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import android.content.Context;
import android.util.Log;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IApplyCarManagerView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.ChannelInfo;
import com.cn.zendalio.cyberway11.classes.module.main.bean.HouseBean;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IApplyCarManagerPresneter;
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

/**
 * @描述: 车辆申请的presenter
 */

public class ApplyCarManagerPresneter extends BasePresenterCompl implements IApplyCarManagerPresneter {

    /**
     * GET endpoint used by getChannelNumber; its results are parsed as ChannelInfo.
     */
    @HttpRespon
    @Filter(MJFilter.class)
    @Method(AppBaseConfig.Method.GET)
    @Id(3000)
    private String getChannelInfo = "/comm/carAppReservation/getChannelWGInfo";

    /**
     * POST endpoint used by submit to create the reservation.
     */
    @HttpRespon
    @Filter(MJFilter.class)
    @Method(AppBaseConfig.Method.POST)
    @Id(3001)
    private String get_houseListByPhone = "/comm/carAppReservation/addCarReservation";

    /**
     * GET endpoint used by getCommunityByLoginUser; its results are parsed as HouseBean.
     */
    @HttpRespon
    @Filter(MJFilter.class)
    @Method(AppBaseConfig.Method.GET)
    @Id(3002)
    private String getData = "/comm/carAppReservation/getCommunityByLoginUser";

    private IApplyCarManagerView iApplyDoorView;
    private Context context;

    public ApplyCarManagerPresneter(IApplyCarManagerView iApplyDoorView, Context context) {
        this.iApplyDoorView = iApplyDoorView;
        this.context = context;
    }

    /**
     * Errors get no view message here.
     */
    @Override
    public void showErrorMsg(int id, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int id) {
        // An empty result shows the "暂无数据" message.
        iApplyDoorView.showMession("暂无数据");
    }

    @Override
    public void getChannelNumber(String communityId) {
        Parameter parameter = getParameter(3000, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("communityId", communityId);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getCommunityByLoginUser() {
        // This request sends only the common headers, with no body fields.
        Parameter parameter = getParameter(3002, this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void submit(String reservationName, String reservationPhoneNumber, String numberPlate, String channelNumber, String reservationStartDate, String reservationReason, String communityId, String reservationEndDate) {
        // All eight values, dates included, are added as given with no validation.
        Parameter parameter = getParameter(3001, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("numberPlate", numberPlate);
        parameter.addBodyParameter("reservationName", reservationName);
        parameter.addBodyParameter("reservationPhoneNumber", reservationPhoneNumber);
        parameter.addBodyParameter("reservationStartDate", reservationStartDate);
        parameter.addBodyParameter("reservationEndDate", reservationEndDate);
        parameter.addBodyParameter("reservationReason", reservationReason);
        parameter.addBodyParameter("channelNumber", channelNumber);
        parameter.addBodyParameter("communityId", communityId);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> stringResponse) {
        super.onCall(stringResponse);
        Log.e("tag","string.getId()===="+stringResponse.getId());
        // Loading is ended before branching, so it also ends for ids not handled below; onAfter
        // ends it again afterwards.
        iApplyDoorView.onRequestEnd();
        if (stringResponse.getId() == 3000) {
            // The bean is read as raw JSON text; an empty string skips parsing, so the view is not
            // called.
            String json = (String) stringResponse.getBean();
            if (!StringUtil.isEmpty(json)) {
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // ChannelInfo objects rather than maps.
                Type type = new TypeToken<ArrayList<ChannelInfo>>() {
                }.getType();
                ArrayList<ChannelInfo> data_lst = new Gson().fromJson(json, type);
                iApplyDoorView.channelData(data_lst);
            }
        }else if(stringResponse.getId() == 3001){
            // Once the reservation is accepted, a message is shown and the view goes back.
            iApplyDoorView.showMession("预约成功");
            iApplyDoorView.back();
        }else if(stringResponse.getId() == 3002){
            String json = (String) stringResponse.getBean();
            if (!StringUtil.isEmpty(json)) {
                Type type = new TypeToken<ArrayList<HouseBean>>() {
                }.getType();
                // Same parsing path as id 3000, but the rows fill the room list as HouseBean
                // objects.
                ArrayList<HouseBean> data_list = new Gson().fromJson(json, type);
                iApplyDoorView.fillRoomNoList(data_list);
            }
        }
    }

    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        iApplyDoorView.onRequestStart();
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        iApplyDoorView.onRequestEnd();
    }
}
