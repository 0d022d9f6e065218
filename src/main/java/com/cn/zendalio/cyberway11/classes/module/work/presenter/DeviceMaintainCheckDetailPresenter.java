/*
 * Shows one maintenance form item for spot checking and uploads a spot-check score, description
 * and images for it. Requests go out through OKHttpImple, and the framework's callbacks bring each
 * response back here, told apart by request id. A 400024 detail response is parsed with Gson and
 * handed to the view, and its form id and item id are kept for the upload. A successful 400029
 * upload reloads the detail with the last requested id. init supplies the context and inflater
 * that the row builder relies on.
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
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IDeviceMaintainCheckDetailView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.DeviceMainTainTaskDetailBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IDeviceMaintainCheckDetailPresenter;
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

public class DeviceMaintainCheckDetailPresenter extends BasePresenterCompl implements IDeviceMaintainCheckDetailPresenter{
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400024)
    @Method(AppBaseConfig.Method.POST)
    private String inspectionformItem = "/maintainFormApp/maintainFormItem/get";//设备维保表单详情

    /**
     * This upload endpoint takes the spot-check fields plus image files; its id 400029 is what
     * onBefore and onCall compare against.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400029)
    @Method(AppBaseConfig.Method.UPLOAD)
    private String total_submit = "/maintainFormApp/maintainFormItem/spotCheck/submit";//底下设备列表抽查结果汇总提交


    /**
     * Holds the last parsed detail and is null until the first 400024 response arrives.
     */
    DeviceMainTainTaskDetailBean xjFormItem;
    String inspectionFormId ="";
    /**
     * totalSubmit reads this value, so an upload sent before any detail response carries an empty
     * item id.
     */
    String maintainFormItemId ="";//获取到子项的id

    IDeviceMaintainCheckDetailView iDeviceMaintainCheckDetailView;
    Context context;
    LinearLayout content;
    LayoutInflater inflater;
    /**
     * Set by getXjFornItemDetail and reused to reload the detail after a successful upload.
     */
    String id;
    public DeviceMaintainCheckDetailPresenter(IDeviceMaintainCheckDetailView iDeviceMaintainCheckDetailView) {
        this.iDeviceMaintainCheckDetailView = iDeviceMaintainCheckDetailView;
    }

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


    /**
     * The score and description are posted as text fields and the files go under the form name
     * spotCheckImages, all tied to the item id from the last detail.
     */
    @Override
    public void totalSubmit(String  score, String spotCheckDescription, List<File> files) {
        Parameter parameter = getParameter(400029, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("maintainFormItemId", maintainFormItemId);
        parameter.addBodyParameter("spotCheckDescription", spotCheckDescription);
        parameter.addBodyParameter("score", score);
        OKHttpImple.getInstance().executeUploadFile("spotCheckImages",files,parameter);

    }


    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        // Only the detail request and the upload switch the view into its loading state.
        if(id==400024||id==400029){
            iDeviceMaintainCheckDetailView.onRequestStart(true);
        }
    }

    @Override
    public void onAfter(int id) {
        // onRequestEnd is called for every id, including ids that onBefore did not start.
        super.onAfter(id);
        iDeviceMaintainCheckDetailView.onRequestEnd();
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        LUtil.e("TAG", "----" + responseBean.getBean().toString());
        // The detail body is a JSON string, and the view is filled and the ids are stored only
        // when the body is not empty.
        if(responseBean.getId()==400024){
            String bean = (String) responseBean.getBean();
            if (!StringUtil.isEmpty(bean)) {
                Type type = new TypeToken<DeviceMainTainTaskDetailBean>() {
                }.getType();
                xjFormItem = new Gson().fromJson(bean, type);
                iDeviceMaintainCheckDetailView.fillData(xjFormItem);
                inspectionFormId = xjFormItem.getMaintainFormId();
                maintainFormItemId = xjFormItem.getMaintainFormItemId();//获取到子项的id
            }
        }
        // This check is a separate if rather than an else-if, but because the two ids differ, at
        // most one branch runs per response.
        if(responseBean.getId()==400029){
            // The detail is reloaded with the stored id so the view shows the submitted result,
            // and the success text is then shown through the message method.
            getXjFornItemDetail(id);
            iDeviceMaintainCheckDetailView.showErrorMsg("提交成功");
        }

    }

    @Override
    public void onFalue(int id, ErrorBean bean) {
        super.onFalue(id, bean);
    }

    @Override
    public void showErrorMsg(int id, ErrorBean bean) {
        // Passes the server's error message text straight to the view.
        iDeviceMaintainCheckDetailView.showErrorMsg(bean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int id) {
    }



    /**
     * Builds one inflated row per equipment with its texts, status and click handlers, clearing
     * the container first so rows are not duplicated.
     */
    private void createProListView(LinearLayout linearLayout, ArrayList<DeviceMainTainTaskDetailBean.Equipment> equipmentList){
        linearLayout.setVisibility(View.VISIBLE);
        linearLayout.removeAllViews();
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
            // filled; other statuses keep the inflated defaults.
            if (equipment.getWriterStatus()==0) {
                stateTv.setText("未填写");
                rl_check.setVisibility(View.GONE);
            } else if (equipment.getWriterStatus()==10) {
                stateTv.setText("已填写");
                rl_check.setVisibility(View.VISIBLE);
                // A check result of "0" selects the first button, "1" the second and "2" the
                // third, and the buttons are then disabled so the result is read-only.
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
                act_cb1.setEnabled(false);
                act_cb2.setEnabled(false);
                act_cb3.setEnabled(false);

            }
            rl_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The H5 detail page opens only when a stored token exists; otherwise a login
                    // prompt is shown.
                    if (StringUtil.isEmpty(SharedPrefrenceUtil.getToken())) {
                        iDeviceMaintainCheckDetailView.showErrorMsg("请先登录");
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

            // Unlike the task screen, this opens the result screen without asking the view for a
            // sign-in state.
            rl_xj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, DeviceMainTainResultActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", equipment.getEquipmentId());
                    // These ids are read from the presenter's fields when the row is clicked, so
                    // they are empty until a detail response has been stored.
                    bundle.putString("inspectionFormId", inspectionFormId);//inspectionId
                    bundle.putString("inspectionFormItemId", maintainFormItemId);
                    bundle.putString("h5Str",equipment.getEquipmentH5());
                    bundle.putInt("xjStatus",equipment.getWriterStatus());
                    bundle.putString("titleName", equipment.getName());
                    intent.putExtras(bundle);

                    context.startActivity(intent);
                }
            });

            linearLayout.addView(item);
        }

    }
}
