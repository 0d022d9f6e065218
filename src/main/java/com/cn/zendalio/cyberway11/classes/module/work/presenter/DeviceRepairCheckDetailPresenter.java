/*
 * Loads one repair form item for spot checking and submits the check result with images.
 * getXjFornItemDetail must succeed before totalSubmit, since the submitted item id comes from the
 * loaded detail and is an empty string until then. Both requests report back through onCall, told
 * apart by request id. A detail response is parsed and handed to the view, and a successful submit
 * triggers a fresh load of the same item so the view shows its new state.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter;

import android.content.Context;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IDeviceRepairCheckDetailView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.DeviceRepairDetailBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IDeviceRepairCheckDetailPresenter;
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

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;

public class DeviceRepairCheckDetailPresenter extends BasePresenterCompl implements IDeviceRepairCheckDetailPresenter {
    IDeviceRepairCheckDetailView iDeviceRepairCheckDetailView;


    /**
     * Detail request, matched by id 400030 in getParameter and onCall.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400030)
    @Method(AppBaseConfig.Method.POST)
    private String inspectionformItem = "/repairFormApp/repairFormItem/get";

    /**
     * Submit request, sent as an upload under id 400036 so images travel with the form fields.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400036)
    @Method(AppBaseConfig.Method.UPLOAD)
    private String total_submit = "/repairFormApp/repairFormItem/spotCheck/submit";

    /**
     * Item id from the last detail request, reused to reload after a submit.
     */
    String id;
    String inspectionFormId = "";
    /**
     * Item id taken from the loaded detail and sent by totalSubmit; empty until a detail response
     * arrives.
     */
    String maintainFormItemId = "";
    DeviceRepairDetailBean xjFormItem;
    Context context;


    public DeviceRepairCheckDetailPresenter(IDeviceRepairCheckDetailView iDeviceRepairCheckDetailView) {
        this.iDeviceRepairCheckDetailView = iDeviceRepairCheckDetailView;
    }

    @Override
    public void showErrorMsg(int requsetID, ErrorBean bean) {
        iDeviceRepairCheckDetailView.showErrorMsg(bean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int requsetID) {

    }

    @Override
    public void getXjFornItemDetail(String id) {
        this.id = id;

        Parameter parameter = getParameter(400030, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("repairFormItemId", id);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void totalSubmit(String checkStatus, String content, List<File> list) {
        Parameter parameter = getParameter(400036, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("repairFormItemId", maintainFormItemId);
        parameter.addBodyParameter("spotCheckDescription", content);
        parameter.addBodyParameter("spotCheckResult", checkStatus);
        // Files in list are sent under the spotCheckImages field name together with the body
        // parameters.
        OKHttpImple.getInstance().executeUploadFile("spotCheckImages", list, parameter);
    }


    @Override
    public void onBefore(int requestID) {
        super.onBefore(requestID);
        // The loading state is shown only for the two requests this presenter sends.
        if(requestID==400030||requestID==400036){
            iDeviceRepairCheckDetailView.onRequestStart(true);
        }

    }

    @Override
    public void onAfter(int requestID) {
        super.onAfter(requestID);
        iDeviceRepairCheckDetailView.onRequestEnd();
    }


    @Override
    public <T> void onCall(ResponseBean<T> data) {
        super.onCall(data);
        LUtil.e("TAG","----"+data.getBean().toString());
        if(data.getId()==400030){
            String str = (String) data.getBean();
            // An empty detail string is ignored, so the view and the stored ids keep their earlier
            // values.
            if(!StringUtil.isEmpty(str)) {
                Type type = new TypeToken<DeviceRepairDetailBean>() {
                }.getType();
                Gson gson = new Gson();
                xjFormItem = gson.fromJson(str, type);
                iDeviceRepairCheckDetailView.fillData(xjFormItem);
                // The ids are saved from the parsed item so a later submit refers to the item now
                // on screen.
                inspectionFormId = xjFormItem.getRepairFormId();
                maintainFormItemId = xjFormItem.getRepairFormItemId();
            }
        }
        // After a submit the item is fetched again with the stored id, then a fixed confirmation
        // text is shown through showErrorMsg.
        if(data.getId()==400036){
            getXjFornItemDetail(id);
            iDeviceRepairCheckDetailView.showErrorMsg("提交成功");
        }

    }

    @Override
    public void onFalue(int requestID, ErrorBean errorBean) {
        super.onFalue(requestID, errorBean);
    }
}
