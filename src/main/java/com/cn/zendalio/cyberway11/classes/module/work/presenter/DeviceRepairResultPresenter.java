/*
 * Backs the equipment repair result screen: getEquipmentRecord loads the saved record for one
 * piece of equipment on a form item, and submitInspectionItemRecord uploads the entered result
 * with images. Both requests go through OKHttpImple, and every request shows and ends the view's
 * loading state in onBefore and onAfter. onCall parses the record into DeviceRepairResultBean for
 * fillData. After a successful submit it shows the success text and finishes the screen, which
 * requires init to have been given the DeviceRepairResultActivity as its context. A status of 10
 * stored through setXjStatus makes isEnbale disable the views it is given.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter;

import android.content.Context;
import android.view.View;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.work.activity.DeviceRepairResultActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IDeviceRepairResultView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.DeviceMaintainResultBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.DeviceRepairResultBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IDeviceRepairResultPresenter;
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
import java.util.ArrayList;
import java.util.List;

public class DeviceRepairResultPresenter extends BasePresenterCompl implements IDeviceRepairResultPresenter {
    Context context;

    IDeviceRepairResultView iDeviceRepairResultView;

    public DeviceRepairResultPresenter(IDeviceRepairResultView iDeviceRepairResultView) {
        this.iDeviceRepairResultView = iDeviceRepairResultView;
    }



    /**
     * 400033 is a POST and 400034 is a multipart upload. Each id matches its getParameter call and
     * its onCall branch.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400033)
    @Method(AppBaseConfig.Method.POST)
    private String get_repair_equipmentRecord = "/repairFormApp/equipmentRecord/get";



    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400034)
    @Method(AppBaseConfig.Method.UPLOAD)
    private String get_repair_equipmentRecord_submit = "/repairFormApp/equipmentRecord/submit";


    /**
     * This context is later cast to DeviceRepairResultActivity so the screen can be finished after
     * a submit, so it must be that activity.
     */
    @Override
    public void init(Context context) {
        this.context = context;


    }

    /**
     * 加载，检查结果
     *
     * @param xjEquipmentId
     */
    @Override
    public void getEquipmentRecord(String xjEquipmentId, String inspectionFormId, String inspectionFormItemId) {
        Parameter parameter = getParameter(400033, this);
        AddRequestHeader.addHeaderParamer(parameter);
        // The caller supplies the form ids. The detail screen passes its stored form id and item
        // id, which it bundles under the inspection names.
        parameter.addBodyParameter("equipmentId", xjEquipmentId);
        parameter.addBodyParameter("repairFormId", inspectionFormId);
        parameter.addBodyParameter("repairFormItemId", inspectionFormItemId);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void submitInspectionItemRecord(String maintainFormItemEquipmentId, String maintainFormItemId,
                                           String maintainFormId, String result, String status,
                                           String personName, String phone, List<File> paths) {
        Parameter parameter = getParameter(400034, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("equipmentId", maintainFormItemEquipmentId);
        parameter.addBodyParameter("repairFormItemId", maintainFormItemId);
        parameter.addBodyParameter("repairFormId", maintainFormId);
        parameter.addBodyParameter("questionContent", result);
        parameter.addBodyParameter("checkResult", status);
        // The reporter name and phone are sent only for check result "1" or "2". For any other
        // status they are left out even when given.
        if ("1".equals(status) || "2".equals(status)) {
            parameter.addBodyParameter("reporterName", personName);
            parameter.addBodyParameter("reporterPhone", phone);
        }
        // Images are sent as the equipmentImages part, next to the text fields.
        OKHttpImple.getInstance().executeUploadFile("equipmentImages", paths, parameter);
    }


    @Override
    public void showEmptyView(int requestId) {

    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        // Unlike the detail screen, every request here shows the loading state, and onAfter always
        // ends it.
        iDeviceRepairResultView.onRequestStart(true);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        iDeviceRepairResultView.onRequestEnd();
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        LUtil.e("TAG", "----" + responseBean.getBean().toString());
        if (responseBean.getId() == 400033) {
            String resultToString = (String) responseBean.getBean();
            // An empty body skips parsing and fillData, so the view keeps whatever it showed
            // before.
            if (!StringUtil.isEmpty(resultToString)) {
                Type typetoken = new TypeToken<DeviceRepairResultBean>() {
                }.getType();
                deviceMaintainResultBean = new Gson().fromJson(resultToString, typetoken);
                iDeviceRepairResultView.fillData(deviceMaintainResultBean);

            }
        }
        // This is a separate if rather than an else-if, but the two ids differ, so at most one
        // branch runs per reply.
        if (responseBean.getId() == 400034) {
            iDeviceRepairResultView.showErrorMsg("提交成功");
            ((DeviceRepairResultActivity) context).finish();
        }
    }

    /**
     * This field holds the last parsed record and is written only in onCall.
     */
    DeviceRepairResultBean deviceMaintainResultBean;

    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);
    }

    @Override
    public void showErrorMsg(int id, ErrorBean errorBean) {
        iDeviceRepairResultView.showErrorMsg(errorBean.getErrorMessage());
    }


    /**
     * 记录状态，为10时禁止编辑
     */
    private int mtStatus;

    @Override
    public void setXjStatus(int status) {
        // mtStatus starts at 0, so isEnbale does nothing until a status of 10 is passed here.
        mtStatus = status;
    }

    @Override
    public void isEnbale(View view) {
        // This only ever disables the view. A view is not re-enabled when the status is anything
        // other than 10.
        if (mtStatus == 10) {
            view.setEnabled(false);
        }
    }

    @Override
    public int getStatus() {
        return mtStatus;
    }

    ArrayList<DeviceMaintainResultBean.MaintainCheckRecord> parameterRecords = null;

}
