/*
 * Drives the screen for one inspection point. It loads the point's detail by id (400005), parses
 * the JSON into an XjFormItem, hands it to the view and builds one row per equipment in the
 * content layout. Each row's radio group writes a result code "0", "1" or "2" onto its equipment
 * object. A submit (400015) reads those codes back through getDeviceId and uploads them with the
 * record text and images. After a sign request (400012) the presenter calls the view's
 * getXjDetail. init must run before the first detail response, because row building and row clicks
 * use its inflater, content and context.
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
import com.cn.zendalio.cyberway11.classes.module.work.activity.XjRunTaskDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IXjRunTaskDetailView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.XjFormItem;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IXjRunTaskDetailPresenter;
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

public class XjRunTaskDetailPresenter extends BasePresenterCompl implements IXjRunTaskDetailPresenter {

    /**
     * 单个巡检点下的巡检任务详情
     */
    @HttpRespon
    @Filter(MJFilter.class)
    @Id(value = 400005)
    @Method(value = AppBaseConfig.Method.GET)
    private String inspectionformItem = "/inspectionApp/inspectionFormItem/get";

    /**
     * 巡检任务提交
     */
    @HttpRespon
    @Filter(MJFilter.class)
    @Id(value = 400015)
    @Method(value = AppBaseConfig.Method.UPLOAD)
    private String total_submit = "/inspectionApp/total/submit";

    /**
     * 巡检点签到
     */
    @HttpRespon
    @Filter(MJFilter.class)
    @Id(value = 400012)
    @Method(value = AppBaseConfig.Method.GET)
    private String getInspectionFormItemSign = "/inspectionApp/inspectionFormItem/sign";

    /**
     * View that receives parsed data, loading state, messages and the signed-state flag; it is
     * supplied through the constructor.
     */
    IXjRunTaskDetailView iXjRunTaskDetailView;

    /**
     * Used to start activities from row clicks; the inspection row casts it to
     * XjRunTaskDetailActivity, so init must be given that activity.
     */
    Context context;

    /**
     * Container whose children are removed and rebuilt on every detail response that has
     * equipments.
     */
    LinearLayout content;
    LayoutInflater inflater;

    public XjRunTaskDetailPresenter(IXjRunTaskDetailView iXjRunTaskDetailView) {
        this.iXjRunTaskDetailView = iXjRunTaskDetailView;
    }


    @Override
    public void init(Context context, LinearLayout content) {
        this.context = context;
        this.content = content;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Id of the last detail request, kept so a successful submit can fetch the same point again.
     */
    String id;

    @Override
    public void getXjFornItemDetail(String id) {
        this.id = id;
        // 400005 must match the @Id on the inspectionformItem field; that is how the GET path,
        // filter and this presenter's callbacks are tied to the request.
        Parameter parameter = getParameter(400005, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id", id);

        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void totalSubmit(String deiviceId, String checkRecord, List<File> images) {
        Parameter parameter = getParameter(400015, this);
        AddRequestHeader.addHeaderParamer(parameter);
        // Set by the last detail response; it is still the empty string if no detail has loaded
        // yet.
        parameter.addBodyParameter("inspectionFormItemId", inspectionFormItemId);
        parameter.addBodyParameter("checkRecord",checkRecord);
        parameter.addBodyParameter("itemResult",deiviceId);
        parameter.addBodyParameter("equipmentsResult",getDeviceId());
        // Images go as multipart files under the field name imagePaths, matching the UPLOAD method
        // declared for 400015.
        OKHttpImple.getInstance().executeUploadFile("imagePaths", images, parameter);
    }

    @Override
    public void sign(String id) {
        Parameter parameter = getParameter(400012, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id", id);

        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * Joins every equipment as "id-result" separated by commas, e.g. ids a1 and b2 with results
     * "0" and "2" give "a1-0,b2-2". It returns "" when no form is loaded or the list is null, and
     * a null result is concatenated as the text null.
     */
    private String getDeviceId(){
        String fromStation = "";
        if(xjFormItem!=null && xjFormItem.getEquipments()!=null) {
            for (int i = 0; i < xjFormItem.getEquipments().size(); i++) {
                // Only the last equipment gets no trailing comma.
                if (i < xjFormItem.getEquipments().size() - 1) {
                    fromStation += (xjFormItem.getEquipments().get(i).getId() + "-" +xjFormItem.getEquipments().get(i).getEquipmentResult()+ ",");
                } else {
                    fromStation += (xjFormItem.getEquipments().get(i).getId() + "-" +xjFormItem.getEquipments().get(i).getEquipmentResult()+ "");
                }
            }
        }
        return fromStation;
    }

    @Override
    public void showEmptyView(int id) {

    }

    /**
     * Only the submit request shows the view's loading state; detail and sign requests start
     * silently.
     */
    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        if (400015 == id) {
            iXjRunTaskDetailView.onRequestStart(true);
        }
    }

    @Override
    public void onAfter(int id) {
        // Every request ends the loading state here, whichever id it was.
        super.onAfter(id);
        iXjRunTaskDetailView.onRequestEnd();
        // After the sign request, control returns to the view so it can fetch the detail again.
        if (id == 400012){
            iXjRunTaskDetailView.getXjDetail();
        }
    }

    /**
     * Last parsed detail; it is null until the first 400005 response. getDeviceId and
     * createProListView read it, and the radio listeners write into its equipment objects.
     */
    XjFormItem xjFormItem;

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        LUtil.e("TAG", "----" + responseBean.getBean().toString());
        if (responseBean.getId() == 400005) {
            // 巡检任务详情
            String response = (String) responseBean.getBean();
            if (!StringUtil.isEmpty(response)) {
                Type type = new TypeToken<XjFormItem>() {
                }.getType();
                xjFormItem = new Gson().fromJson(response,type);

                iXjRunTaskDetailView.fillData(xjFormItem);

                // These ids are kept for totalSubmit and for the extras of each row's inspection
                // click.
                inspectionFormId = xjFormItem.getInspectionFormId();
                inspectionFormItemId = xjFormItem.getId();

                ArrayList<XjFormItem.Equipment> lists = xjFormItem.getEquipments();
                // With a null or empty equipment list, the rows from an earlier response stay in
                // content.
                if (lists != null && lists.size() > 0) {
                    createProListView(content, lists);
                }
            }
        }
        if (responseBean.getId() == 400015) {
            // After a successful submit, the same point is fetched again so rows show the updated
            // writer status; the success text is shown through the view's message method.
            getXjFornItemDetail(id);
            iXjRunTaskDetailView.showErrorMsg("提交成功");
        }
    }

    /**
     * Both ids start empty, so calls made before any detail loads send empty strings.
     */
    String inspectionFormId = "";
    String inspectionFormItemId = "";
    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);
    }

    @Override
    public void showErrorMsg(int id, ErrorBean errorBean) {
        // Forwards the server's error message text to the view for every failed request id.
        iXjRunTaskDetailView.showErrorMsg(errorBean.getErrorMessage());
    }

    /**
     * 动态创建设备列表布局
     **/
    private  void createProListView(LinearLayout content, ArrayList<XjFormItem.Equipment> lists) {
        // Clearing first makes a repeated detail response replace the rows instead of appending
        // duplicates.
        content.setVisibility(View.VISIBLE);
        content.removeAllViews();
        // Stays true only if no equipment has writerStatus 0, e.g. statuses 10, 0, 10 give false;
        // the result goes to the view's initClick.
        boolean isSign = true;
        for (int i = 0; i < lists.size(); i++) { // 每个设备创建一个布局
            View view = inflater.inflate(R.layout.xj_form_item,null);
            TextView deviceNo = view.findViewById(R.id.device_no);
            TextView deviceName = view.findViewById(R.id.device_name);
            TextView deviceType = view.findViewById(R.id.device_type);
            TextView state = view.findViewById(R.id.state);
            TextView installAddress = view.findViewById(R.id.install_address);
            TextView xjPersonDesc = view.findViewById(R.id.xj_person_desc);
            RadioButton act_cb1 = view.findViewById(R.id.act_cb1);
            RadioButton act_cb2 = view.findViewById(R.id.act_cb2);
            RadioButton act_cb3 = view.findViewById(R.id.act_cb3);
            RadioGroup group = view.findViewById(R.id.act_rg);
            RelativeLayout rl_xj = view.findViewById(R.id.rl_xj);
            RelativeLayout rl_detail = view.findViewById(R.id.rl_detail);

            XjFormItem.Equipment item = lists.get(i);
            // The listener captures this row's equipment and maps cb1→"0", cb2→"1", cb3→"2" onto
            // it; getDeviceId later reads those values. Because it is attached before the saved
            // result is restored below, restoring fires it and writes back the same code.
            group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    int id = group.getCheckedRadioButtonId();
                    if (id == R.id.act_cb1) {
                        act_cb1.setChecked(true);
                        act_cb2.setChecked(false);
                        act_cb3.setChecked(false);
                        item.setEquipmentResult("0");
                    } else if (id == R.id.act_cb2) {
                        act_cb1.setChecked(false);
                        act_cb2.setChecked(true);
                        act_cb3.setChecked(false);
                        item.setEquipmentResult("1");
                    } else if (id == R.id.act_cb3) {
                        act_cb3.setChecked(true);
                        act_cb1.setChecked(false);
                        act_cb2.setChecked(false);
                        item.setEquipmentResult("2");
                    }
                }
            });

            deviceNo.setText(item.getCode());
            deviceName.setText(item.getName());
            deviceType.setText(item.getCategoryName());
            installAddress.setText(item.getInstallPosition());


            // A writerStatus of 0 marks the row unfilled, and 10 marks it filled and restores its
            // saved choice; any other value keeps the layout's default state text and radios.
            if (item.getWriterStatus() == 0) {
                state.setText("未填写");
                isSign = false;
            } else if (item.getWriterStatus() == 10) {
                state.setText("已填写");

                if ("1".equals(item.getEquipmentResult())){
                    act_cb1.setChecked(false);
                    act_cb2.setChecked(true);
                    act_cb3.setChecked(false);
                }else if ("0".equals(item.getEquipmentResult())){
                    act_cb1.setChecked(true);
                    act_cb2.setChecked(false);
                    act_cb3.setChecked(false);
                }else if ("2".equals(item.getEquipmentResult())){
                    act_cb1.setChecked(false);
                    act_cb2.setChecked(false);
                    act_cb3.setChecked(true);
                }
            }

            // The form status locks or unlocks all three choices: 0 enables them and 10 disables
            // them. Other values leave the layout's default.
            if (xjFormItem.getStatus() == 0) {
                act_cb1.setEnabled(true);
                act_cb2.setEnabled(true);
                act_cb3.setEnabled(true);
            } else if (xjFormItem.getStatus() == 10) {
                act_cb1.setEnabled(false);
                act_cb2.setEnabled(false);
                act_cb3.setEnabled(false);
            }

            rl_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a stored token, only a prompt to log in is shown and the H5 page is
                    // not opened.
                    if (StringUtil.isEmpty(SharedPrefrenceUtil.getToken())) {
                        iXjRunTaskDetailView.showErrorMsg("请先登录");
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

            rl_xj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opening the result screen needs the view to report a signed state; otherwise
                    // a prompt to sign in first is shown. The form ids are read at click time, so
                    // they come from the latest detail response.
                    if (iXjRunTaskDetailView.getSignState()) {
                                Intent intent = new Intent(context, DeviceInspectionResultActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                Bundle bundle1 = new Bundle();
                                bundle1.putString("id", item.getId());
                                bundle1.putString("inspectionFormId", inspectionFormId);
                                bundle1.putString("inspectionFormItemId", inspectionFormItemId);
                                bundle1.putString("h5Str", item.getEquipmentH5());
                                bundle1.putInt("xjStatus", item.getWriterStatus());
                                bundle1.putString("titleName", item.getName());
                                intent.putExtras(bundle1);
                                ((XjRunTaskDetailActivity) context).startActivityForResult(intent, 0);
                    } else {
                        iXjRunTaskDetailView.showErrorMsg("请先签到");
                    }
                }
            });
            content.addView(view);
        }

        // Runs once after all rows are built, with the combined filled state of every equipment.
        iXjRunTaskDetailView.initClick(isSign);
    }

}
