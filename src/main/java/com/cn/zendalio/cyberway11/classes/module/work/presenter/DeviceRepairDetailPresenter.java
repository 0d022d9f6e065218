/*
 * Drives the repair form item detail screen by sending the detail, equipment list, sign and submit
 * requests through OKHttpImple and handling every reply in onCall, which branches on the request
 * id. init must run first, because getEquipmentList and the row builder use the container and
 * inflater it stores. The detail reply stores the form id and item id. totalSubmit and each row's
 * result tap send those ids later, so they hold empty strings until a detail reply arrives.
 * Equipment replies are inflated into rows, and whether every row is written is passed to the view
 * through initClick.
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
import com.cn.zendalio.cyberway11.classes.module.work.activity.DeviceRepairResultActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.H5Activity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IDeviceRepairDetailView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.DeviceRepairDetailBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IDeviceRepairDetailPresenter;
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

public class DeviceRepairDetailPresenter extends BasePresenterCompl implements IDeviceRepairDetailPresenter {
    Context context;
    LinearLayout content;
    LayoutInflater inflater;

    IDeviceRepairDetailView iDeviceRepairDetailView;

    public DeviceRepairDetailPresenter(IDeviceRepairDetailView iDeviceRepairDetailView) {
        this.iDeviceRepairDetailView = iDeviceRepairDetailView;
    }


    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400030)
    @Method(AppBaseConfig.Method.POST)
    private String get_repairFormItem_detail = "/repairFormApp/repairFormItem/get";


    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400039)
    @Method(AppBaseConfig.Method.POST)
    private String get_repair_equipmentList = "/repairFormApp/equipmentList/get";


    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400031)
    @Method(AppBaseConfig.Method.UPLOAD)
    private String get_repairFormItem_submit = "/repairFormApp/repairFormItem/submit";



    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400032)
    @Method(AppBaseConfig.Method.POST)
    private String get_repairFormItem_sign = "/repairFormApp/repairFormItem/sign";

    /**
     * Only this method sets content and inflater, so it must be called before getEquipmentList or
     * any equipment list reply.
     */
    @Override
    public void init(Context context, LinearLayout linearLayout) {
        this.context = context;
        this.content = linearLayout;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void showEmptyView(int requestId) {

    }

    /**
     * Both are overwritten only by a non-null detail reply in onCall. They are read by totalSubmit
     * and by the result-row click handler.
     */
    String inspectionFormId = "";
    String maintainFormItemId = "";


    @Override
    public void getXjFornItemDetail(String formItemId) {
        // The item id is kept so that a successful submit (400031) can reload this same detail.
        id = formItemId;
        Parameter parameter = getParameter(400030, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("repairFormItemId", formItemId);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getEquipmentList(String equipmentId, String state) {
        id = equipmentId;
        // The old rows are cleared at once, so the list is empty while the request runs.
        // createProListView rebuilds it from the reply.
        content.removeAllViews();
        Parameter parameter = getParameter(400039, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("repairFormItemId", equipmentId);
        // The caller's state string is passed through unchanged as isCompleted.
        parameter.addBodyParameter("isCompleted", state);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void totalSubmit(String repairResult, String repairDescription, List<File> fileList) {

        Parameter parameter = getParameter(400031, this);
        AddRequestHeader.addHeaderParamer(parameter);
        // The item id comes from the last detail reply, not from an argument, so the detail must
        // have loaded first or the field is still empty.
        parameter.addBodyParameter("repairFormItemId", maintainFormItemId);
        parameter.addBodyParameter("description", repairDescription);
        parameter.addBodyParameter("repairResult", repairResult);
        // The files are sent as the imagePaths part of a multipart upload, together with the text
        // fields.
        OKHttpImple.getInstance().executeUploadFile("imagePaths", fileList, parameter);
    }


    @Override
    public void sign(String equipmentId) {
        Parameter parameter = getParameter(400032, this);
        AddRequestHeader.addHeaderParamer(parameter);
        // The sign endpoint takes the equipment id under the plain key "id".
        parameter.addBodyParameter("id", equipmentId);
        OKHttpImple.getInstance().execute(parameter);

    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        // Only the submit shows the loading state when it starts, but onAfter ends the loading
        // state for every request.
        if (id == 400031) {
            iDeviceRepairDetailView.onRequestStart(true);
        }
    }


    @Override
    public void onAfter(int id) {
        super.onAfter(id);

        iDeviceRepairDetailView.onRequestEnd();
        // When a sign request finishes, the view's getXjDetail is called so the screen can refresh
        // after signing.
        if (id == 400032) {

            iDeviceRepairDetailView.getXjDetail();
        }

    }


    /**
     * Both getXjFornItemDetail and getEquipmentList set this field. The reload after a submit
     * reuses whichever value was written last.
     */
    String id;
    DeviceRepairDetailBean xjFormItem;

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);

        LUtil.e("TAG", "----" + responseBean.getBean().toString());
        // Replies carry the body as a JSON string. An empty string leaves the fields and the view
        // untouched.
        if (responseBean.getId() == 400030) {
            String resultToString = (String) responseBean.getBean();
            if (!StringUtil.isEmpty(resultToString)) {
                Type typetoken = new TypeToken<DeviceRepairDetailBean>() {
                }.getType();
                xjFormItem = new Gson().fromJson(resultToString, typetoken);
                // fillData runs even when Gson returns null (for example, for a body of "null").
                // The ids are copied only from a non-null bean.
                iDeviceRepairDetailView.fillData(xjFormItem);
                if (xjFormItem != null) {
                    inspectionFormId = xjFormItem.getRepairFormId();
                    maintainFormItemId = xjFormItem.getRepairFormItemId();

                }
            }
        } else if (responseBean.getId() == 400031) {
            // A submit reply reloads the detail with the stored id and then shows the success
            // text.
            getXjFornItemDetail(id);
            iDeviceRepairDetailView.showErrorMsg("提交成功");

        } else if (responseBean.getId() == 400039) {
            String resultToString = (String) responseBean.getBean();
            if (!StringUtil.isEmpty(resultToString)) {
                // The list reply is a JSON array of Equipment. The TypeToken keeps the generic
                // element type, so Gson builds Equipment objects rather than maps.
                Type typetoken = new TypeToken<ArrayList<DeviceRepairDetailBean.Equipment>>() {}.getType();
                ArrayList<DeviceRepairDetailBean.Equipment> xjEquipmentMaintainList = new Gson().fromJson(resultToString, typetoken);
                if (xjEquipmentMaintainList != null) {
                    createProListView(content, xjEquipmentMaintainList);
                }
            }
        }
    }

    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);
    }

    /**
     * Server errors are passed to the view as their message text.
     */
    @Override
    public void showErrorMsg(int id, ErrorBean errorBean) {
        iDeviceRepairDetailView.showErrorMsg(errorBean.getErrorMessage());
    }


    /**
     * 生成设备列表，全部已填写时才允许提交
     *
     * @param linearLayout
     */
    private void createProListView(LinearLayout linearLayout, ArrayList<DeviceRepairDetailBean.Equipment>
            xjEquipmentMaintainList) {
        // The flag starts true and is cleared by any row whose writer status is 0. With an empty
        // list it stays true, so initClick(true) is reported.
        boolean mIsAllFinish = true;
        linearLayout.setVisibility(View.VISIBLE);
        linearLayout.removeAllViews();

        for (int i = 0; i < xjEquipmentMaintainList.size(); i++) {

            // The row is inflated with no parent and then appended to the container with addView
            // at the end of the loop.
            View view = inflater.inflate(R.layout.device_repair_detail_item, null);
            TextView deviceNoText = (TextView) view.findViewById(R.id.device_no);
            TextView deviceNameText = (TextView) view.findViewById(R.id.device_name);
            TextView deviceTypeText = (TextView) view.findViewById(R.id.device_type);
            TextView stateText = (TextView) view.findViewById(R.id.state);
            TextView installPositionText = (TextView) view.findViewById(R.id.install_address);
            RelativeLayout rlCheck = (RelativeLayout) view.findViewById(R.id.rl_check);
            RadioButton actCb1 = (RadioButton) view.findViewById(R.id.act_cb1);
            RadioButton actCb2 = (RadioButton) view.findViewById(R.id.act_cb2);
            RadioGroup actRg = (RadioGroup) view.findViewById(R.id.act_rg);
            RelativeLayout rlXj = (RelativeLayout) view.findViewById(R.id.rl_xj);
            RelativeLayout rlDetail = (RelativeLayout) view.findViewById(R.id.rl_detail);
            final DeviceRepairDetailBean.Equipment item = xjEquipmentMaintainList.get(i);
            deviceNoText.setText(item.getCode());
            deviceNameText.setText(item.getName());
            deviceTypeText.setText(item.getCategoryName());
            installPositionText.setText(item.getInstallPosition());
            // Status 0 hides the check result and marks the list unfinished. Status 10 shows it
            // read-only. Any other status keeps the inflated visibility and does not clear the
            // flag.
            if (item.getWriterStatus() == 0) {
                stateText.setText("未填写");
                rlCheck.setVisibility(View.GONE);
                mIsAllFinish = false;
            } else if (item.getWriterStatus() == 10) {
                stateText.setText("已填写");
                rlCheck.setVisibility(View.VISIBLE);
                // A checkResult of "1" checks the second button and "0" checks the first. Any
                // other value leaves both as inflated. Both buttons are disabled either way, so
                // the row only displays the result.
                if ("1".equals(item.getCheckResult())) {
                    actCb1.setChecked(false);
                    actCb2.setChecked(true);
                } else if ("0".equals(item.getCheckResult())) {
                    actCb1.setChecked(true);
                    actCb2.setChecked(false);
                }
                actCb1.setEnabled(false);
                actCb2.setEnabled(false);
            }

            // Tapping the detail opens the equipment's H5 page in H5Activity, but only when a
            // token is stored. Otherwise the view shows a login prompt instead.
            rlDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (StringUtil.isEmpty(SharedPrefrenceUtil.getToken())) {
                        iDeviceRepairDetailView.showErrorMsg("请先登录");
                    } else {

                        Bundle bundle = new Bundle();
                        bundle.putString("titleName", item.getName());
                        bundle.putString("url", item.getEquipmentH5());
                        bundle.putBoolean("isNotNeedLogin", false);
                        Intent intent = new Intent(context, H5Activity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }

                }
            });
            // Tapping the result opens DeviceRepairResultActivity only when the view's
            // getSignState is true. The activity receives the equipment id, the form ids from the
            // last detail reply, the H5 url, the writer status and the name.
            rlXj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (iDeviceRepairDetailView.getSignState()) {
                        Intent intent = new Intent(context, DeviceRepairResultActivity.class);
                        Bundle bundle = new Bundle();

                        bundle.putString("id", item.getEquipmentId());
                        bundle.putString("inspectionFormId", inspectionFormId);
                        bundle.putString("inspectionFormItemId", maintainFormItemId);
                        bundle.putString("h5Str", item.getEquipmentH5());
                        bundle.putInt("xjStatus", item.getWriterStatus());
                        bundle.putString("titleName", item.getName());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else {
                        iDeviceRepairDetailView.showErrorMsg("请先签到");
                    }
                }
            });
            linearLayout.addView(view);

        }
        // initClick is called once, after every row is added, so the view decides the submit state
        // from the whole list.
        iDeviceRepairDetailView.initClick(mIsAllFinish);
    }


}
