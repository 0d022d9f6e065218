/*
 * Shows one maintenance form item and its equipment list, and lets the user sign in or out and
 * upload a summary result for it. Requests go out through OKHttpImple, and the framework's
 * callbacks bring each response back here, told apart by request id. A 400024 detail response is
 * parsed with Gson and handed to the view, and its form id and item id are kept in fields that the
 * summary upload and the row clicks reuse. A 400038 list response becomes one row per equipment
 * inside the container given to init. A successful upload, or a finished sign request, leads to
 * the detail being fetched again.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.work.activity.DeviceMainTainResultActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.H5Activity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IDeviceMainTainTaskDetailView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.DeviceMainTainTaskDetailBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IDeviceMainTainTaskDetailPresenter;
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

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DeviceMainTainTaskDetailPresenter extends BasePresenterCompl implements IDeviceMainTainTaskDetailPresenter{
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400024)
    @Method(AppBaseConfig.Method.POST)
    private String inspectionformItem = "/maintainFormApp/maintainFormItem/get";//设备维保表单详情

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400038)
    @Method(AppBaseConfig.Method.POST)
    private String get_maintain_equipmentList = "/maintainFormApp/equipmentList/get";//设备列表

    /**
     * This endpoint uses the UPLOAD method because totalSubmit sends it through executeUploadFile
     * with image files attached; its success response is 400026.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400026)
    @Method(AppBaseConfig.Method.UPLOAD)
    private String total_submit = "/maintainFormApp/maintainFormItem/submit";//底下设备列表执行结果汇总提交

    /**
     * Used by sign; there is no branch for 400023 in onCall, and the follow-up happens in onAfter
     * instead.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400023)
    @Method(AppBaseConfig.Method.POST)
    private String getInspectionFormItemSign = "/maintainFormApp/maintainFormItem/sign";//签到/签退


    /**
     * Holds the last parsed detail and stays null until the first 400024 response arrives.
     */
    DeviceMainTainTaskDetailBean xjFormItem;
    /**
     * Stays empty until a detail response arrives, so a row click before then passes an empty form
     * id to the result screen.
     */
    String inspectionFormId ="";
    /**
     * totalSubmit reads this instead of taking a parameter, so an upload sent before the first
     * detail response carries an empty item id.
     */
    String maintainFormItemId ="";//获取到子项的id

    IDeviceMainTainTaskDetailView iDeviceMainTainTaskDetailView;
    Context context;
    LinearLayout content;
    LayoutInflater inflater;
    /**
     * Holds the item id of the most recent detail or list request, and is used again to reload the
     * detail after a successful upload.
     */
    String id;
    public DeviceMainTainTaskDetailPresenter(IDeviceMainTainTaskDetailView iDeviceMainTainTaskDetailView) {
        this.iDeviceMainTainTaskDetailView = iDeviceMainTainTaskDetailView;
    }

    /**
     * Must run before getEquipmentList, because that method clears content and the row builder
     * inflates rows with inflater.
     */
    @Override
    public void init(Context context,LinearLayout content) {
        this.context = context;
        this.content = content;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Stores the id and posts it as maintainFormItemId; onCall's 400024 branch parses the reply.
     */
    @Override
    public void getXjFornItemDetail(String id) {
        this.id =id;
        Parameter parameter = getParameter(400024, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("maintainFormItemId", id);//子项id
        OKHttpImple.getInstance().execute(parameter);
    }


    @Override
    public void getEquipmentList(String id,String isCompleted) {
        this.id =id;
        // The list is cleared at once so old rows disappear while the new list loads;
        // createProListView clears it again before filling.
        content.removeAllViews();//清理列表
        Parameter parameter = getParameter(400038, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("maintainFormItemId", id);//子项id
        parameter.addBodyParameter("isCompleted", isCompleted);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * The result text is posted as description, the file list is uploaded under the form name
     * imagePaths, and the item id comes from the last detail response.
     */
    @Override
    public void totalSubmit(String  maintainResult, String result, List<File> files) {
        Parameter parameter = getParameter(400026, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("maintainFormItemId", maintainFormItemId);
        parameter.addBodyParameter("description", result);
        parameter.addBodyParameter("maintainResult", maintainResult);
        OKHttpImple.getInstance().executeUploadFile("imagePaths",files,parameter);
    }

    /**
     * The id given here is posted as the request's id field; once the request finishes, onAfter
     * asks the view to reload.
     */
    @Override
    public void sign(String id) {
        Parameter parameter = getParameter(400023, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id",id );
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        // Only this presenter's four requests switch the view into its loading state, while
        // onAfter ends it for every id.
        if(id==400024||id==400038||id==400026||id==400023){
            iDeviceMainTainTaskDetailView.onRequestStart(true);
        }
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        iDeviceMainTainTaskDetailView.onRequestEnd();
        // After a sign request finishes, the view is told to fetch the detail again, so the sign
        // state it shows reflects the change.
        if(id==400023){
            iDeviceMainTainTaskDetailView.getXjDetail();
        }
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        LUtil.e("TAG", "----" + responseBean.getBean().toString());
        // The response body arrives as a JSON string and is parsed only when it is not empty.
        if(responseBean.getId()==400024){
            String bean = (String) responseBean.getBean();
            if (!StringUtil.isEmpty(bean)) {
                Type type = new TypeToken<DeviceMainTainTaskDetailBean>() {
                }.getType();
                xjFormItem = new Gson().fromJson(bean, type);
                iDeviceMainTainTaskDetailView.fillData(xjFormItem);

                // Gson returns null for a body like "null"; fillData has already received that
                // value, and both stored ids keep their previous values.
                if (xjFormItem != null) {
                    inspectionFormId = xjFormItem.getMaintainFormId();
                    maintainFormItemId = xjFormItem.getMaintainFormItemId();//获取到子项的id
                }
            }
        }
        else if(responseBean.getId()==400026){
            // The detail is reloaded with the id from the last detail or list call, and the
            // success text is then shown through the view's message method.
            getXjFornItemDetail(id);
            iDeviceMainTainTaskDetailView.showErrorMsg("提交成功");
        }
        else if(responseBean.getId()==400038){
            String bean = (String) responseBean.getBean();
            if (!StringUtil.isEmpty(bean)) {
                Type type = new TypeToken<ArrayList<DeviceMainTainTaskDetailBean.Equipment>>() {
                }.getType();
                ArrayList<DeviceMainTainTaskDetailBean.Equipment>  proList = new Gson().fromJson(bean, type);
                // A parsed list that is not null is built into rows; an empty array still goes
                // through and reports all filled to the view.
                if(proList !=null) {
                    createProListView(content,proList);
                }
            }
        }

    }

    @Override
    public void onFalue(int id, ErrorBean bean) {
        super.onFalue(id, bean);
    }

    /**
     * Passes the server's error message text straight to the view.
     */
    @Override
    public void showErrorMsg(int id, ErrorBean bean) {
        iDeviceMainTainTaskDetailView.showErrorMsg(bean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int id) {
    }



    /**
     * Builds one inflated row per equipment, sets its texts and click handlers, and tracks whether
     * every row is filled. For example, statuses [10, 0, 10] produce false, while an empty list
     * leaves the flag true.
     */
    private void createProListView(LinearLayout linearLayout, ArrayList<DeviceMainTainTaskDetailBean.Equipment> equipmentList){
        linearLayout.setVisibility(View.VISIBLE);
        linearLayout.removeAllViews();
        boolean isAllCheck =true;
        for(int i=0;i<equipmentList.size();i++){
            View item = inflater.inflate(R.layout.device_mt_detail_item, null);
            TextView deviceNoTv = item.findViewById(R.id.device_no);
            TextView deviceNameTv = item.findViewById(R.id.device_name);
            TextView deviceTypeTv = item.findViewById(R.id.device_type);
            TextView stateTv = item.findViewById(R.id.state);
            TextView installAddressTv = item.findViewById(R.id.install_address);
            RelativeLayout rl_check = item.findViewById(R.id.rl_check);
            RadioButton act_cb1 = item.findViewById(R.id.act_cb1);
            RadioButton act_cb2 = item.findViewById(R.id.act_cb2);
            RadioButton act_cb3 = item.findViewById(R.id.act_cb3);
            RadioGroup act_rg = item.findViewById(R.id.act_rg);
            RelativeLayout rl_xj = item.findViewById(R.id.rl_xj);
            RelativeLayout rl_detail = item.findViewById(R.id.rl_detail);
            final  DeviceMainTainTaskDetailBean.Equipment equipment = equipmentList.get(i);
            deviceNoTv.setText(equipment.getCode());
            deviceNameTv.setText(equipment.getName());
            deviceTypeTv.setText(equipment.getCategoryName());
            installAddressTv.setText(equipment.getInstallPosition());
            // A status of 0 marks the row unfilled and hides the result buttons; 10 marks it
            // filled; any other status keeps the inflated defaults and does not clear isAllCheck.
            if (equipment.getWriterStatus()==0) {
                isAllCheck =false;
                stateTv.setText("未填写");
                rl_check.setVisibility(View.GONE);
            } else if (equipment.getWriterStatus()==10) {
                stateTv.setText("已填写");
                rl_check.setVisibility(View.VISIBLE);
                // A check result of "0" selects the first button, "1" the second and "2" the
                // third; any other value leaves the buttons as they were inflated.
                if("1".equals(equipment.getCheckResult())){
                    act_cb1.setChecked(false);
                    act_cb2.setChecked(true);
                    act_cb3.setChecked(false);
                }else if("0".equals(equipment.getCheckResult())){
                    act_cb1.setChecked(true);
                    act_cb2.setChecked(false);
                    act_cb3.setChecked(false);
                }else if("2".equals(equipment.getCheckResult())){
                    act_cb1.setChecked(false);
                    act_cb2.setChecked(false);
                    act_cb3.setChecked(true);
                }
                // The buttons are disabled only for filled rows, so a recorded result shows but
                // cannot be changed here.
                act_cb1.setEnabled(false);
                act_cb2.setEnabled(false);
                act_cb3.setEnabled(false);

            }
            rl_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The H5 detail page opens only when a stored token exists, and it receives
                    // the equipment's H5 URL and name as its title.
                    if (StringUtil.isEmpty(SharedPrefrenceUtil.getToken())) {
                        iDeviceMainTainTaskDetailView.showErrorMsg("请先登录");
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("titleName", equipment.getName());
                        bundle.putString("url",equipment.getEquipmentH5());
                        bundle.putBoolean("isNotNeedLogin", false);
                        Intent intent = new Intent(context, H5Activity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                }
            });

            rl_xj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The result screen opens only after the view reports a signed-in state;
                    // otherwise a sign-in prompt is shown.
                    if(iDeviceMainTainTaskDetailView.getSignState()) {
                        Intent intent = new Intent(context, DeviceMainTainResultActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", equipment.getEquipmentId());
                        // These ids are read from the presenter's fields when the row is clicked,
                        // not when it is built, so they reflect the latest detail response.
                        bundle.putString("inspectionFormId", inspectionFormId);//inspectionId
                        bundle.putString("inspectionFormItemId", maintainFormItemId);
                        bundle.putString("h5Str",equipment.getEquipmentH5());
                        bundle.putInt("xjStatus",equipment.getWriterStatus());
                        bundle.putString("titleName", equipment.getName());
                        intent.putExtras(bundle);

                        context.startActivity(intent);
                    }else{
                        iDeviceMainTainTaskDetailView.showErrorMsg("请先签到");
                    }
                }
            });

            linearLayout.addView(item);
        }

        // The view receives true only if no row had status 0, for example when every row has
        // status 10.
        iDeviceMainTainTaskDetailView.initClick(isAllCheck);

    }
}
