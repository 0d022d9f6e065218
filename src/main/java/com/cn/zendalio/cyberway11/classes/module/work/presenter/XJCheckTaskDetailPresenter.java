/*
 * Fetches one inspection form item by id and renders its equipment as rows, each with a three-way
 * result choice and two tap targets. The caller builds the presenter with the view, then calls
 * init to supply the Context and the container, and only then calls getXjFornItemDetail. onCall
 * parses reply 400005, hands the whole item to the view, remembers the form and item ids, and
 * builds the rows. A choice made on a row is written into that row's Equipment object; this class
 * sends no request with it. The result-entry and detail screens are opened with values read from
 * that same object.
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
import com.cn.zendalio.cyberway11.classes.module.work.activity.DeviceInspectionResultActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.H5Activity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IXJCheckTaskDetailView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.XjFormItem;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IXJCheckTaskDetailPresenter;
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

import java.lang.reflect.Type;
import java.util.ArrayList;

public class XJCheckTaskDetailPresenter extends BasePresenterCompl implements IXJCheckTaskDetailPresenter {

    Context context;
    LinearLayout content;
    LayoutInflater inflater;
    IXJCheckTaskDetailView ixjCheckTaskDetailView;

    String id;
    /**
     * Last parsed item. createProListView reads its status to enable or lock the result buttons,
     * so it must be set before the rows are built.
     */
    XjFormItem xjFormItem;

    //点检明细---
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400005)
    @Method(AppBaseConfig.Method.GET)
    private String inspectionformItem = "/inspectionApp/inspectionFormItem/get";

    public XJCheckTaskDetailPresenter(IXJCheckTaskDetailView ixjCheckTaskDetailView) {
        this.ixjCheckTaskDetailView = ixjCheckTaskDetailView;
    }

    @Override
    public void init(Context context, LinearLayout content) {
        this.context = context;
        this.content = content;
        // The inflater is created once here and reused for every row, so init must run before the
        // first reply arrives.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void getXjFornItemDetail(String id) {
        this.id = id;
        // 400005 is the @Id of the inspectionformItem path, which is fetched with GET; onCall
        // checks the same id.
        Parameter parameter = getParameter(400005, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id", id);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void onBefore(int requestId) {
        super.onBefore(requestId);
        ixjCheckTaskDetailView.onRequestStart(true);
    }

    @Override
    public void onAfter(int requestId) {
        super.onAfter(requestId);
        ixjCheckTaskDetailView.onRequestEnd();
    }

    /**
     * Empty replies are ignored, and any rows already in the container stay as they are.
     */
    @Override
    public void showEmptyView(int code) {

    }

    /**
     * Form and item ids from the last reply that had equipment. The row click handlers read these
     * fields when tapped, not when built, so they carry the values of the latest such reply.
     */
    String inspectionFormId = "";
    String inspectionFormItemId = "";

    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        super.onCall(bean);
        LUtil.e("TAG", "----" + bean.getBean().toString());
        if (bean.getId() == 400005) {
            String array = (String) bean.getBean();
            if (!StringUtil.isEmpty(array)) {
                Type type = new TypeToken<XjFormItem>() {
                }.getType();

                xjFormItem = new Gson().fromJson(array, type);
                // The view is filled with the item before the equipment check, so its header data
                // shows even when the item has no equipment. In that case the container is not
                // cleared and keeps any earlier rows.
                ixjCheckTaskDetailView.fillData(xjFormItem);
                ArrayList<XjFormItem.Equipment> list = xjFormItem.getEquipments();
                if (list != null && list.size() > 0) {
                    // These ids are saved before the rows are built, because each row's result
                    // screen is opened with them.
                    inspectionFormId = xjFormItem.getInspectionFormId();
                    inspectionFormItemId = xjFormItem.getId();
                    createProListView(content, list);
                }
            }
        }
    }

    @Override
    public void onFalue(int requestId, ErrorBean error) {
        super.onFalue(requestId, error);
    }

    @Override
    public void showErrorMsg(int code, ErrorBean bean) {
        ixjCheckTaskDetailView.showErrorMsg(bean.getErrorMessage());
    }

    private void createProListView(LinearLayout content, ArrayList<XjFormItem.Equipment> data_list) {
        final LinearLayout ll_parent = (LinearLayout) content;
        ll_parent.setVisibility(View.VISIBLE);
        // Each call clears the container and then inflates one xj_form_item row per equipment.
        ll_parent.removeAllViews();

        for (int i = 0; i < data_list.size(); i++) {
            View view = inflater.inflate(R.layout.xj_form_item, null);
            final TextView device_no = (TextView) view.findViewById(R.id.device_no);
            final TextView device_name = (TextView) view.findViewById(R.id.device_name);
            final TextView device_type = (TextView) view.findViewById(R.id.device_type);
            final TextView state = (TextView) view.findViewById(R.id.state);
            final TextView install_address = (TextView) view.findViewById(R.id.install_address);
            final TextView xj_person_desc = (TextView) view.findViewById(R.id.xj_person_desc);
            final RadioButton act_cb1 = (RadioButton) view.findViewById(R.id.act_cb1);
            final RadioButton act_cb2 = (RadioButton) view.findViewById(R.id.act_cb2);
            final RadioButton act_cb3 = (RadioButton) view.findViewById(R.id.act_cb3);
            final RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.act_rg);
            final RelativeLayout rl_xj = (RelativeLayout) view.findViewById(R.id.rl_xj);
            final RelativeLayout rl_detail = (RelativeLayout) view.findViewById(R.id.rl_detail);

            final XjFormItem.Equipment equipment = data_list.get(i);
            // Selecting a button stores a result code on this row's equipment: act_cb1 gives "0",
            // act_cb2 gives "1" and act_cb3 gives "2". The other two buttons are also unchecked
            // explicitly. The listener is attached before the saved result is restored below, so
            // restoring a check triggers it and writes the same code back.
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    int radioButtonId = group.getCheckedRadioButtonId();
                    if (radioButtonId == R.id.act_cb1) {
                        act_cb1.setChecked(true);
                        act_cb2.setChecked(false);
                        act_cb3.setChecked(false);
                        equipment.setEquipmentResult("0");
                    } else if (radioButtonId == R.id.act_cb2) {
                        act_cb1.setChecked(false);
                        act_cb2.setChecked(true);
                        act_cb3.setChecked(false);
                        equipment.setEquipmentResult("1");
                    } else if (radioButtonId == R.id.act_cb3) {
                        act_cb1.setChecked(false);
                        act_cb2.setChecked(false);
                        act_cb3.setChecked(true);
                        equipment.setEquipmentResult("2");
                    }

                }
            });

            device_no.setText(equipment.getCode());
            device_name.setText(equipment.getName());
            device_type.setText(equipment.getCategoryName());
            install_address.setText(equipment.getInstallPosition());

            // Writer status 0 shows 未填写 (not filled). Status 10 shows 已填写 (filled) and checks the
            // button that matches the saved result; for example, result "2" checks act_cb3. Any
            // other status leaves the state text and the buttons as inflated.
            if (equipment.getWriterStatus() == 0) {
                state.setText("未填写");
            } else if (equipment.getWriterStatus() == 10) {
                state.setText("已填写");
                if ("1".equals(equipment.getEquipmentResult())) {
                    act_cb1.setChecked(false);
                    act_cb2.setChecked(true);
                    act_cb3.setChecked(false);
                } else if ("0".equals(equipment.getEquipmentResult())) {
                    act_cb1.setChecked(true);
                    act_cb2.setChecked(false);
                    act_cb3.setChecked(false);
                } else if ("2".equals(equipment.getEquipmentResult())) {
                    act_cb1.setChecked(false);
                    act_cb2.setChecked(false);
                    act_cb3.setChecked(true);
                }
            }

            //填写
            if(xjFormItem.getStatus()==0){
                // Form status 0 enables all three result buttons. Status 10 disables them while
                // still showing the restored choice. Any other form status keeps the layout's
                // default.
                act_cb1.setEnabled(true);
                act_cb2.setEnabled(true);
                act_cb3.setEnabled(true);
            }else if(xjFormItem.getStatus()==10){
                act_cb1.setEnabled(false);
                act_cb2.setEnabled(false);
                act_cb3.setEnabled(false);
            }

            rl_detail.setOnClickListener(new View.OnClickListener() {//明细
                @Override
                public void onClick(View v) {
                    // The detail page needs a saved login token. Without one, the user is told to
                    // log in (请先登录) and nothing opens.
                    if (StringUtil.isEmpty(SharedPrefrenceUtil.getToken())) {
                        ixjCheckTaskDetailView.showErrorMsg("请先登录");
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("titleName", equipment.getName());
                        bundle.putString("url", equipment.getEquipmentH5());
                        //isNotNeedLogin true 不需要在传token,false 需要传token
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
                    // Opens the result-entry screen with this equipment's id, H5 address, writer
                    // status and name, plus the form and item ids saved by onCall. The type extra
                    // is the constant "1" here.
                    Intent intent = new Intent(context, DeviceInspectionResultActivity.class);
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("id", equipment.getId());
                    bundle3.putString("inspectionFormId", inspectionFormId);
                    bundle3.putString("inspectionFormItemId", inspectionFormItemId);
                    bundle3.putString("h5Str", equipment.getEquipmentH5());
                    bundle3.putInt("xjStatus", equipment.getWriterStatus());
                    bundle3.putString("titleName", equipment.getName());
                    bundle3.putString("type", "1");
                    intent.putExtras(bundle3);
                    context.startActivity(intent);
                }
            });
            ll_parent.addView(view);
        }
    }
}
