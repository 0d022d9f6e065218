/*
 * Loads one equipment's maintenance record, renders each check item as an input widget chosen by
 * its text type, checks the inputs are complete, and submits them with images. A 400025 response
 * is parsed into a DeviceMaintainResultBean, kept in deviceMaintainResultBean, handed to the view,
 * and its check records are kept in parameterRecords and rendered into run_content. Text boxes and
 * radio buttons write straight back into those record and option objects, so
 * getParmatersItemRecordsJson serializes the edited state and checkUserInput reads it. init must
 * run before responses arrive, and setXjStatus before records are rendered, because status 10
 * disables widgets only as they are built. A 400027 response shows a message and finishes the
 * hosting activity.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter;

import android.content.Context;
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
import com.cn.zendalio.cyberway11.classes.module.work.activity.DeviceMainTainResultActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IDeviceMainTainResultView;
import com.cn.zendalio.cyberway11.classes.module.work.adapter.DeviceMaintainViewAdapter;
import com.cn.zendalio.cyberway11.classes.module.work.bean.DeviceMaintainResultBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IDeviceMainTainResultPresenter;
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

public class DeviceMainTainResultPresenter extends BasePresenterCompl implements IDeviceMainTainResultPresenter {

    /**
     * POST path for loading a record; 400025 links it to getEquipmentRecord and to onCall.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400025)
    @Method(AppBaseConfig.Method.POST)
    private String get_mt_equipmentRecord = "/maintainFormApp/equipmentRecord/get";

    /**
     * Upload path for submitting results; 400027 links it to submitInspectionItemRecord and to
     * onCall.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400027)
    @Method(AppBaseConfig.Method.UPLOAD)
    private String inspectionItemRecord_submit = "/maintainFormApp/equipmentRecord/submit";

    IDeviceMainTainResultView iDeviceMainTainResultView;
    Context context;

    LinearLayout content;
    LinearLayout run_content;
    LayoutInflater inflater;
    /**
     * After a 400025 response this is the record list of deviceMaintainResultBean itself; null
     * before that. Widgets edit its elements in place.
     */
    ArrayList<DeviceMaintainResultBean.MaintainCheckRecord> parameterRecords = null;
    DeviceMaintainResultBean deviceMaintainResultBean;

    //巡检状态
    private int mtStatus;

    public DeviceMainTainResultPresenter(IDeviceMainTainResultView iRepairDetailView) {
        this.iDeviceMainTainResultView = iRepairDetailView;
    }


    /**
     * Must run before a 400025 response, since rendering uses run_content, the inflater and this
     * context, and a 400027 response casts this context to DeviceMainTainResultActivity.
     */
    @Override
    public void init(Context context, LinearLayout content, LinearLayout run_content) {
        this.context = context;
        this.content = content;
        this.run_content = run_content;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void getEquipmentRecord(String equipmentId, String maintainFormId, String maintainFormItemId) {
        Parameter parameter = getParameter(400025, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("equipmentId", equipmentId);
        parameter.addBodyParameter("maintainFormId", maintainFormId);
        // Ids are sent under their own field names, so argument order matters: equipment, form,
        // then form item.
        parameter.addBodyParameter("maintainFormItemId", maintainFormItemId);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * Argument order here differs from getEquipmentRecord: form item id comes before form id.
     */
    @Override
    public void submitInspectionItemRecord(String equipmentId, String maintainFormItemId, String maintainFormId, String questionContent,
                                           String checkResult, String maintainCheckRecords, String reporterName,
                                           String reporterPhone, List<File> files) {
        Parameter parameter = getParameter(400027, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("equipmentId", equipmentId);
        parameter.addBodyParameter("maintainFormItemId", maintainFormItemId);
        parameter.addBodyParameter("maintainFormId", maintainFormId);
        parameter.addBodyParameter("questionContent", questionContent);
        parameter.addBodyParameter("checkResult", checkResult);
        parameter.addBodyParameter("maintainCheckRecords", maintainCheckRecords);
        // Reporter name and phone are sent only when checkResult is "1" or "2"; any other value,
        // null included, leaves them out.
        if ("1".equals(checkResult) || "2".equals(checkResult)) {
            parameter.addBodyParameter("reporterName", reporterName);
            parameter.addBodyParameter("reporterPhone", reporterPhone);
        }
        // Files go under the multipart field "equipmentImages" in the same request as the body
        // fields.
        OKHttpImple.getInstance().executeUploadFile("equipmentImages", files, parameter);
    }


    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        iDeviceMainTainResultView.onRequestStart(true);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        iDeviceMainTainResultView.onRequestEnd();
    }

    @Override
    public <T> void onCall(ResponseBean<T> response) {
        super.onCall(response);
        LUtil.e("TAG", "----" + response.getBean().toString());
        if (response.getId() == 400025) {
            String result = (String) response.getBean();
            if (!StringUtil.isEmpty(result)) {
                Type type = new TypeToken<DeviceMaintainResultBean>() {
                }.getType();
                // Kept in a field because checkUserInput reads it later.
                deviceMaintainResultBean = new Gson().fromJson(result, type);
                iDeviceMainTainResultView.fillData(deviceMaintainResultBean);
                parameterRecords = deviceMaintainResultBean.getMaintainCheckRecords();

                // Null or empty records leave run_content untouched.
                if (parameterRecords != null && parameterRecords.size() > 0) {
                    createRunProListView(run_content, parameterRecords);
                }
            }
        }

        // A separate if, but the two ids differ, so at most one branch runs per response.
        if (response.getId() == 400027) {
            // The context from init is then cast to DeviceMainTainResultActivity and finished, so
            // init must receive that activity.
            iDeviceMainTainResultView.showErrorMsg("提交成功");
            ((DeviceMainTainResultActivity) context).finish();
        }
    }

    @Override
    public void onFalue(int id, ErrorBean error) {
        super.onFalue(id, error);
    }

    @Override
    public void showErrorMsg(int id, ErrorBean error) {
        iDeviceMainTainResultView.showErrorMsg(error.getErrorMessage());
    }

    @Override
    public void showEmptyView(int id) {

    }

    /**
     * Adds one xj_item_inspection row per record; a null or empty option list becomes a new empty
     * list, so createRunItemListView always gets non-null options.
     */
    private void createRunProListView(LinearLayout content, ArrayList<DeviceMaintainResultBean.MaintainCheckRecord> maintainCheckRecords) {

        content.setVisibility(View.VISIBLE);
        content.removeAllViews();

        for (int i = 0; i < maintainCheckRecords.size(); i++) {
            final DeviceMaintainResultBean.MaintainCheckRecord subMaintainCheckRecord = maintainCheckRecords.get(i);
            View view = inflater.inflate(R.layout.xj_item_inspection, null);
            TextView name_tv = (TextView) view.findViewById(R.id.item_name);
            LinearLayout item_lv = (LinearLayout) view.findViewById(R.id.item_lv);

            name_tv.setText(subMaintainCheckRecord.getMaintainItemCheckName());
            ArrayList<DeviceMaintainResultBean.AllOption> allOptions = subMaintainCheckRecord.getAllOptions();
            if (allOptions != null && allOptions.size() > 0) {
                createRunItemListView(item_lv, subMaintainCheckRecord.getTextType(), subMaintainCheckRecord, allOptions);
            } else {
                allOptions = new ArrayList<>();
                createRunItemListView(item_lv, subMaintainCheckRecord.getTextType(), subMaintainCheckRecord, allOptions);
            }

            content.addView(view);
        }
    }

    /**
     * Type 1 or 4 gives a text box, 2 a radio group, 3 a grid; any other type leaves item_lv
     * cleared, visible and empty.
     */
    private void createRunItemListView(LinearLayout item_lv, int type, final DeviceMaintainResultBean.MaintainCheckRecord subMaintainCheckRecord, final ArrayList<DeviceMaintainResultBean.AllOption> options) {

        item_lv.setVisibility(View.VISIBLE);
        item_lv.removeAllViews();

        //判断类型数据显示
        if (type == 1 || type == 4) {//评分&数值框

            final View view = inflater.inflate(R.layout.xj_item_inspection1, null);
            EditText item_edt = (EditText) view.findViewById(R.id.item_edt);

            //根据类型设置可输入类型
            if (type == 4) {
                // Type 4 gets a numeric keyboard; type 1 keeps the layout's input type.
                item_edt.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
            item_edt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Writes the trimmed text into the record object, which lives in
                    // parameterRecords, so later JSON carries the edit.
                    subMaintainCheckRecord.setContent(s.toString().trim());
                    Log.e("tag",new Gson().toJson(deviceMaintainResultBean));
                }
            });
            // Runs after the watcher is attached, so loading the saved content fires
            // afterTextChanged and stores its trimmed form.
            item_edt.setText(subMaintainCheckRecord.getContent());
            isEnbale(item_edt);
            item_lv.addView(view);

        } else if (type == 2) {//单选
            // With no options, no radio group is added.
            if (options != null && options.size() > 0) {
                RadioGroup radioGroup = new RadioGroup(context);
                radioGroup.setOrientation(LinearLayout.HORIZONTAL);
                radioGroup.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                for (int j = 0; j < options.size(); j++) {
                    RadioButton radioButton = new RadioButton(context);
                    RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,
                            RadioGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(10, 0, 10, 0);

                    radioButton.setLayoutParams(layoutParams);
                    radioButton.setTextSize(11);
                    // Button id equals the option index, so checkedId maps straight to a position;
                    // tapping the third button gives id 2, marks options[2] selected and clears
                    // the rest.
                    radioButton.setId(j);
                    radioButton.setGravity(Gravity.CENTER);
                    radioButton.setPadding(10, 0, 10, 0);
                    radioButton.setText(options.get(j).getContent());
                    // Checked before the group gets a listener call, so loading saved choices does
                    // not rewrite the options.
                    radioButton.setChecked(options.get(j).isSelected());
                    // Set again on every pass; each copy is identical, so the last one set is the
                    // one that handles taps.
                    radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            // The child count equals the option count, since one button is added
                            // per option.
                            int radioButtonId = group.getChildCount();
                            for (int i = 0; i < radioButtonId; i++) {
                                if (i == checkedId) {
                                    options.get(i).setSelected(true);
                                } else {
                                    options.get(i).setSelected(false);
                                }
                            }
                        }
                    });
                    // Disables the button only if mtStatus is already 10 when it is built.
                    isEnbale(radioButton);
                    radioGroup.addView(radioButton);
                }
                item_lv.addView(radioGroup);
            }
        } else if (type == 3) {//多选
            final View view = inflater.inflate(R.layout.xj_item_inspection2, null);
            MyGridView myGridView = (MyGridView) view.findViewById(R.id.gridview);
            if (options != null && options.size() > 0) {
                // The adapter gets this same options list, whose isSelected flags checkOptions
                // later reads.
                daymicaddView(myGridView, options);
            }
            item_lv.addView(view);

        }
    }

    /**
     * 返回paramterRecord json
     */
    @Override
    public String getParmatersItemRecordsJson() {
        // Returns "" before any record has loaded, or when the response had no record list.
        if (parameterRecords == null) {
            return "";
        }
        String val = new Gson().toJson(parameterRecords);
        return val;
    }

    @Override
    public void setXjStatus(int xjStatus) {
        this.mtStatus = xjStatus;
    }

    @Override
    public void isEnbale(View view) {
        // Only status 10 disables; other values leave the widget as it is.
        if (mtStatus == 10) {//已提交
            view.setEnabled(false);
        }
    }

    @Override
    public int getStatus() {
        return mtStatus;
    }

    public void daymicaddView(GridView myGridView, ArrayList<DeviceMaintainResultBean.AllOption> allOptions) {
        myGridView.setAdapter(new DeviceMaintainViewAdapter(context, allOptions));
    }

    /**
     * 检测表单是否填写完整
     *
     * @return 0:填写完成, 1:评分, 2:单选, 3:复选, 4:数字
     */
    @Override
    public int checkUserInput() {
        // Returns the type of the first incomplete record in list order; for records
        // [single-choice with nothing selected, empty score], it returns 2.
        int isCheck = 0;//默认填写完整
        // deviceMaintainResultBean is dereferenced without a check, so this needs a prior 400025
        // response with a non-empty result.
        ArrayList<DeviceMaintainResultBean.MaintainCheckRecord> maintainCheckRecords = deviceMaintainResultBean.getMaintainCheckRecords();
        if (maintainCheckRecords != null){
            for (int i = 0; i < maintainCheckRecords.size(); i++) {
                if (1 == maintainCheckRecords.get(i).getTextType()) {//类型,1:评分
                    if (StringUtil.isEmpty(maintainCheckRecords.get(i).getContent())) {
                        return 1;
                    }
                } else if (2 == maintainCheckRecords.get(i).getTextType()) {//2:单选
                    if (!checkOptions(maintainCheckRecords.get(i).getAllOptions())) {
                        return 2;
                    }
                } else if (3 == maintainCheckRecords.get(i).getTextType()) {//3:复选
                    if (!checkOptions(maintainCheckRecords.get(i).getAllOptions())) {
                        return 3;
                    }
                }else if (4 == parameterRecords.get(i).getTextType()){//4:数字
                    if (StringUtil.isEmpty(parameterRecords.get(i).getContent())){
                        return 4;
                    }
                }
            }
        }
        return isCheck;
    }

    /**
     * @return 是否已有选中项(无选项时为true)
     */
    public boolean checkOptions(ArrayList<DeviceMaintainResultBean.AllOption> allOptions) {
        // Null or empty options count as answered; otherwise the first selected option returns
        // true, and none selected gives false.
        boolean select = false;
        if (allOptions != null && allOptions.size() > 0) {
            for (int i = 0; i < allOptions.size(); i++) {
                if (allOptions.get(i).isSelected()) {
                    return true;
                }
            }
        } else {
            select = true;
        }
        return select;
    }
}
