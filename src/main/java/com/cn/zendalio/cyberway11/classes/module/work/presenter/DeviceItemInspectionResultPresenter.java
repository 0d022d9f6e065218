/*
 * Loads one equipment inspection record, builds an editable form for its parameter records inside
 * a supplied LinearLayout, checks the input and submits it. init must run before a load response
 * arrives, because the row builders use the stored context, inflater and container. A response to
 * getEquipmentRecord (id 400008) is parsed into xjDeviceInspectionBean and passed to fillData, and
 * its parameter records are rendered by createRunProListView and createRunItemListView. Their
 * listeners write edits straight back into those same record objects. getParmatersItemRecordsJson
 * serialises the edited list, and a response to submitInspectionItemRecord (id 400009) sets a
 * result on the activity and finishes it.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.genneral.view.MyGridView;
import com.cn.zendalio.cyberway11.classes.module.work.activity.DeviceInspectionResultActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.DeviceItemInspectionResultView;
import com.cn.zendalio.cyberway11.classes.module.work.adapter.DaymicViewAdapter;
import com.cn.zendalio.cyberway11.classes.module.work.bean.XjDeviceInspectionBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.XjDeviceInspectionBean.ParameterRecord;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IDeviceItemInspectionResultPresenter;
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

public class DeviceItemInspectionResultPresenter extends BasePresenterCompl implements IDeviceItemInspectionResultPresenter {

    DeviceItemInspectionResultView mDeviceItemInspectionResultView;
    /**
     * Must be a DeviceInspectionResultActivity, because onCall casts it to that class after a
     * submit response.
     */
    Context context;
    LayoutInflater inflater;
    /**
     * Container that receives one inflated row per parameter record.
     */
    LinearLayout run_content;

    public DeviceItemInspectionResultPresenter(DeviceItemInspectionResultView mDeviceItemInspectionResultView) {
        this.mDeviceItemInspectionResultView = mDeviceItemInspectionResultView;
    }

    @Override
    public void init(Context context, LinearLayout run_content) {
        this.context = context;
        this.run_content = run_content;
        // The inflater is built from the same context; it stays null until init runs, and every
        // row builder needs it.
        inflater = LayoutInflater.from(context);
    }

    /**
     * 巡检详情、巡检项记录内容
     */
    @HttpRespon
    @Id(400008)
    @Method(AppBaseConfig.Method.GET)
    @Filter(MJFilter.class)
    private String inspectionItemRecordStr = "/inspectionApp/equipmentRecord/get";
    /**
     * 巡检项记录提交
     */
    @HttpRespon
    @Id(400009)
    @Method(AppBaseConfig.Method.POST)
    @Filter(MJFilter.class)
    private String inspectionItemRecord_submit = "/inspectionApp/equipmentRecord/submit";

    @Override
    public void getEquipmentRecord(String equipmentId, String inspectionFormId, String inspectionFormItemId) {
        // The id 400008 matches the @Id on the GET path inspectionItemRecordStr, and onCall uses
        // it to recognise the load response.
        Parameter parameter = getParameter(400008, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("equipmentId", equipmentId);
        parameter.addBodyParameter("inspectionFormId", inspectionFormId);
        parameter.addBodyParameter("inspectionFormItemId", inspectionFormItemId);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void submitInspectionItemRecord(String inspectionFormItemRecordId, String _checkItemRecordId, String _inspectionFormRecordId, String _questionContent,
                                           String _checkResult, String _parameterRecords, String reporterName, String reporterPhone) {
        // The id 400009 matches the @Id on the POST path inspectionItemRecord_submit.
        Parameter parameter = getParameter(400009, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id", inspectionFormItemRecordId);
        parameter.addBodyParameter("inspectionFormItemId", _checkItemRecordId);
        parameter.addBodyParameter("inspectionFormId", _inspectionFormRecordId);
        parameter.addBodyParameter("questionContent", _questionContent);
        parameter.addBodyParameter("checkResult", _checkResult);
        parameter.addBodyParameter("parameterRecords", _parameterRecords);
        // The reporter name and phone are sent only when checkResult is exactly "1"; for any other
        // value, null included, they are left out.
        if ("1".equals(_checkResult)) {
            parameter.addBodyParameter("reporterName", reporterName);
            parameter.addBodyParameter("reporterPhone", reporterPhone);
        }
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        mDeviceItemInspectionResultView.onRequestStart(true);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        mDeviceItemInspectionResultView.onRequestEnd();
    }

    /**
     * Holds the last loaded record and stays null until a 400008 response is parsed; getRStatus
     * and checkUserInput dereference it, so they need a completed load first.
     */
    XjDeviceInspectionBean xjDeviceInspectionBean;
    /**
     * Refers to the bean's own parameter record list, so edits made through the form are seen both
     * here and in xjDeviceInspectionBean.
     */
    ArrayList<ParameterRecord> parameterRecords = null;

    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        super.onCall(bean);
        LUtil.e("TAG", "----" + bean.getBean().toString());
        if (bean.getId() == 400008) {
            String json = (String) bean.getBean();
            if (!StringUtil.isEmpty(json)) {
                Type beanType = new TypeToken<XjDeviceInspectionBean>() {
                }.getType();
                xjDeviceInspectionBean = new Gson().fromJson(json, beanType);
                mDeviceItemInspectionResultView.fillData(xjDeviceInspectionBean);
                parameterRecords = xjDeviceInspectionBean.getParameterRecords();
                // Rows are built only for a non-empty list; a missing or empty list leaves
                // run_content untouched.
                if (parameterRecords != null && parameterRecords.size() > 0) {
                    createRunProListView(run_content, parameterRecords);
                }
            }
        }

        // Any response with id 400009 reaches onCall as a success: the view shows the message, the
        // activity gets result code 1 with the extra "refresh"="refresh", and then it finishes.
        if (bean.getId() == 400009) {
            mDeviceItemInspectionResultView.showErrorMsg("提交成功");
            Intent intent = new Intent();
            intent.putExtra("refresh", "refresh");
            ((DeviceInspectionResultActivity) context).setResult(1, intent);
            ((DeviceInspectionResultActivity) context).finish();
        }
    }

    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);
    }

    @Override
    public void showErrorMsg(int id, ErrorBean errorBean) {
        mDeviceItemInspectionResultView.showErrorMsg(errorBean.getErrorMessage());
    }

    /**
     * 巡检
     */
    private void createRunProListView(LinearLayout layout, ArrayList<XjDeviceInspectionBean.ParameterRecord> list) {
        layout.setVisibility(View.VISIBLE);
        // The container is cleared first, so a second load replaces the rows instead of adding to
        // them.
        layout.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            ParameterRecord parameterRecord = list.get(i);
            View itemLayout = inflater.inflate(R.layout.xj_item_inspection, null);
            TextView tv_proname = (TextView) itemLayout.findViewById(R.id.item_name);
            TextView tv_normal_limit = (TextView) itemLayout.findViewById(R.id.tv_normal_limit);
            TextView tv_normal_value = (TextView) itemLayout.findViewById(R.id.tv_normal_value);
            LinearLayout ll_normal = (LinearLayout) itemLayout.findViewById(R.id.ll_normal);
            LinearLayout item_list = (LinearLayout) itemLayout.findViewById(R.id.item_lv);
            ll_normal.setVisibility(View.VISIBLE);
            tv_proname.setText(parameterRecord.getParameterName());
            tv_normal_limit.setText("范围值：" + parameterRecord.getNormalLimit());
            tv_normal_value.setText("默认值：" + parameterRecord.getNormalValue());
            final ArrayList<XjDeviceInspectionBean.AllOption> allOptions = parameterRecord.getAllOptions();
            // A missing option list is replaced by an empty one, so createRunItemListView always
            // gets a non-null list; for types 2 and 3 it then shows no choices.
            if (allOptions != null && allOptions.size() > 0) {
                createRunItemListView(item_list, parameterRecord.getTextType(), parameterRecord, allOptions);
            } else {
                createRunItemListView(item_list, parameterRecord.getTextType(), parameterRecord, new ArrayList<XjDeviceInspectionBean.AllOption>());
            }
            layout.addView(itemLayout);
        }
    }

    /**
     * 设置动态子项布局
     */
    private void createRunItemListView(LinearLayout layout, int textType, final ParameterRecord parameterRecord,
                                       final ArrayList<XjDeviceInspectionBean.AllOption> allOptions) {
        layout.setVisibility(View.VISIBLE);
        layout.removeAllViews();
        // Types 1 and 4 share the same EditText row; type 4 only switches it to number input.
        if (textType == 1 || textType == 4) {// text input, numeric for type 4
            View inflatText = inflater.inflate(R.layout.xj_item_inspection1, null);
            final EditText item_edt = (EditText) inflatText.findViewById(R.id.item_edt);
            if (textType == 4) {
                item_edt.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
            // The watcher is attached before setText, so the first setText also fires
            // afterTextChanged and writes the trimmed value back into the record, e.g. " 12 " is
            // stored as "12".
            item_edt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    parameterRecord.setParamValue(s.toString().trim());
                    Log.e("tag", new Gson().toJson(xjDeviceInspectionBean));
                }
            });
            item_edt.setText(parameterRecord.getParamValue());
            isEnbale(item_edt);
            layout.addView(inflatText);
        } else if (textType == 2) { // single choice
            if (allOptions != null && allOptions.size() > 0) {
                RadioGroup rg = new RadioGroup(context);
                rg.setOrientation(LinearLayout.HORIZONTAL);
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                rg.setLayoutParams(lp);
                // Each button's view id is its list index, which lets the change listener map a
                // checked id straight to allOptions.get(id).
                for (int i = 0; i < allOptions.size(); i++) {
                    final int checkId = i;
                    RadioButton radioButton = new RadioButton(context);
                    RadioGroup.LayoutParams radioButtonLP = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,
                            RadioGroup.LayoutParams.WRAP_CONTENT);
                    radioButtonLP.setMargins(10, 0, 10, 0);
                    radioButton.setLayoutParams(radioButtonLP);
                    radioButton.setTextSize(11);
                    radioButton.setId(checkId);
                    radioButton.setGravity(Gravity.CENTER);
                    radioButton.setPadding(10, 0, 10, 0);
                    radioButton.setText(allOptions.get(checkId).getContent());
                    // The initial check state comes from each option's selected flag in the loaded
                    // data.
                    radioButton.setChecked(allOptions.get(checkId).isSelected());
                    // The listener is assigned again on every pass; each copy does the same work,
                    // so the one set last is the one that runs.
                    rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            // Marks only the option whose index equals the checked id, e.g.
                            // checking button 1 of 3 leaves the flags false, true, false.
                            int childCount = group.getChildCount();
                            for (int i = 0; i < childCount; i++) {
                                if (i == checkedId) {
                                    allOptions.get(i).setSelected(true);
                                } else {
                                    allOptions.get(i).setSelected(false);
                                }
                            }
                        }
                    });
                    isEnbale(radioButton);
                    rg.addView(radioButton);
                }
                layout.addView(rg);
            }

        } else if (textType == 3) {//多选
            View inflatTree = inflater.inflate(R.layout.xj_item_inspection2, null);
            MyGridView treeView = (MyGridView) inflatTree.findViewById(R.id.gridview);
            if (allOptions != null && allOptions.size() > 0) {
                // The multiple-choice grid is given the same option objects, so the adapter works
                // on the list that checkUserInput later reads.
                daymicaddView(treeView, allOptions);
            }
            layout.addView(inflatTree);
        }
    }

    @Override
    public String getParmatersItemRecordsJson() {
        // Returns an empty string when no record list has been loaded.
        if (parameterRecords == null)
            return "";
        // Serialises the current records, including values and selections written back by the form
        // listeners.
        return new Gson().toJson(parameterRecords);
    }

    private String type;

    @Override
    public void setXjStatus(String status) {
        this.type = status;
    }

    @Override
    public void isEnbale(View view) {
        // Only status "1" disables a view. The check runs as each view is created, so setXjStatus
        // must be called before the load response arrives to take effect.
        if ("1".equals(type))
            view.setEnabled(false);
    }

    @Override
    public int getRStatus() {
        // Needs a completed load, because xjDeviceInspectionBean is null before that.
        return xjDeviceInspectionBean.getWriterStatus();
    }

    /**
     * 检查用户输入
     *
     * @return 1：必须填写,2：已选项 ,3:已选项,  4:必须填写
     */
    @Override
    public int checkUserInput() {
        // Returns the type code of the first failing record in list order, or 0 if all pass or
        // there is no list. Types 1 and 4 fail on an empty paramValue, and types 2 and 3 fail when
        // no option is selected.
        ArrayList<ParameterRecord> mParameterRecordList = xjDeviceInspectionBean.getParameterRecords();
        if (mParameterRecordList != null) {
            for (int k = 0; k < mParameterRecordList.size(); k++) {
                if (1 == (mParameterRecordList.get(k).getTextType())) {
                    if (StringUtil.isEmpty(mParameterRecordList.get(k).getParamValue()))
                        return 1;
                } else if (2 == (mParameterRecordList.get(k).getTextType())) {
                    if (!checkOptions(mParameterRecordList.get(k).getAllOptions())) {
                        return 2;
                    }
                } else if (3 == (mParameterRecordList.get(k).getTextType())) {
                    if (!checkOptions(mParameterRecordList.get(k).getAllOptions())) {
                        return 3;
                    }
                } else if (4 == (mParameterRecordList.get(k).getTextType())) {
                    if (StringUtil.isEmpty(mParameterRecordList.get(k).getParamValue())) {
                        return 4;
                    }
                }
            }
        }
        return 0;
    }

    public boolean checkOptions(ArrayList<XjDeviceInspectionBean.AllOption> options) {
        // True if any option is selected, or if the list is null or empty, so records without
        // options never block input; e.g. [false, true] gives true and [false, false] gives false.
        boolean isHaveTrue = false;
        if (options != null && options.size() > 0) {
            for (int m = 0; m < options.size(); m++) {
                if (options.get(m).isSelected()) {
                    isHaveTrue = true;
                    break;
                }
            }
        } else {
            isHaveTrue = true;
        }
        return isHaveTrue;
    }



    //多选
    public void daymicaddView(GridView gvApps, final ArrayList<XjDeviceInspectionBean.AllOption> list) {
        // Each call sets a new DaymicViewAdapter over the given option list.
        gvApps.setAdapter(new DaymicViewAdapter(context, list));
    }

    @Override
    public void showEmptyView(int id) {

    }
}
