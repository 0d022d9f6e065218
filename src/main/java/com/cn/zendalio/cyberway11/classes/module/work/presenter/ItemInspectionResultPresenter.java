/*
 * Loads one inspection record, builds an answer form from its check items inside a LinearLayout
 * supplied by the caller, and submits the answers. init must run before the load response arrives,
 * because building the form uses its inflater, context and container. onCall for id 400006 parses
 * the JSON into xjinspectionItemRecord, which then serves as the shared model: text watchers and
 * radio listeners write user input straight into its nested items, and the grid adapter gets those
 * same option objects. checkUserInput validates that model, getInspectionItemRecordsJson
 * serializes its item list for submitInspectionItemRecord, and once the submit request (id 400007)
 * ends, the activity finishes with a refresh extra.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter;

import android.app.Activity;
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
import com.cn.zendalio.cyberway11.classes.module.work.activity.ItemInspectionResultActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IItemInspectionResultView;
import com.cn.zendalio.cyberway11.classes.module.work.adapter.ItemDaymicViewAdapter;
import com.cn.zendalio.cyberway11.classes.module.work.bean.XjinspectionItemRecord;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IItemInspectionResultPresenter;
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

public class ItemInspectionResultPresenter extends BasePresenterCompl implements IItemInspectionResultPresenter {

    IItemInspectionResultView iItemInspectionResultView;

    /**
     * Endpoint for id 400006, which fetches one record; getInspectionItemRecord builds its request
     * with this id.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(value = 400006)
    @Method(value = AppBaseConfig.Method.GET)
    private String inspectionItemRecordStr = "/inspectionApp/inspectionItemRecord/get";

    /**
     * Endpoint for id 400007, which submits the answers; submitInspectionItemRecord builds its
     * request with this id.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(value = 400007)
    @Method(value = AppBaseConfig.Method.POST)
    private String inspectionItemRecord_submit = "/inspectionApp/inspectionItemRecord/submit";

    /**
     * Container that receives the item rows; init sets it.
     */
    LinearLayout content;
    LayoutInflater inflater;
    Context context;

    /**
     * Null until the first 400006 response with a non-empty body. checkUserInput and getRStatus
     * read it without a null check, so they need a loaded record.
     */
    XjinspectionItemRecord xjinspectionItemRecord;

    public ItemInspectionResultPresenter(IItemInspectionResultView iItemInspectionResultView) {
        this.iItemInspectionResultView = iItemInspectionResultView;
    }

    /**
     * Call this before loading: createProListView uses inflater and content, and the radio and
     * grid builders use context.
     */
    @Override
    public void init(Context context, LinearLayout content) {
        this.context = context;
        this.content = content;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void getInspectionItemRecord(String inspectionId) {
        // Passing this routes the response to onCall with id 400006.
        Parameter parameter = getParameter(400006, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id", inspectionId);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void submitInspectionItemRecord(String id, String description, String checkResult, String inspectionItemRecords, String reporterName, String reporterPhone) {
        Parameter parameter = getParameter(400007, this);
        AddRequestHeader.addHeaderParamer(parameter);

        parameter.addBodyParameter("id", id);
        parameter.addBodyParameter("description", description);
        parameter.addBodyParameter("checkResult", checkResult);
        if ("1".equals(checkResult)) {      //检查结果为1时添加上报人信息
            parameter.addBodyParameter("reporterName", reporterName);
            parameter.addBodyParameter("reporterPhone", reporterPhone);
        }
        // Sent as one text field; getInspectionItemRecordsJson produces such a string from the
        // edited model.
        parameter.addBodyParameter("inspectionItemRecords", inspectionItemRecords);

        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        iItemInspectionResultView.onRequestStart(true);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        iItemInspectionResultView.onRequestEnd();

        // Only the submit request needs follow-up here; for the load request, onAfter only ends
        // the progress state.
        switch (id) {
            case 400007:
                iItemInspectionResultView.showErrorMsg("提交成功");
                Intent intent = new Intent();
                intent.putExtra("refresh", "refresh");
                ((ItemInspectionResultActivity) (context)).setResult(Activity.RESULT_CANCELED, intent);

                ((ItemInspectionResultActivity) (context)).finish();
                break;
        }
    }

    @Override
    public <T> void onCall(ResponseBean<T> response) {
        super.onCall(response);
        LUtil.e("TAG","----"+response.getBean().toString());
        switch (response.getId()) {

            case 400006:
                // The bean is cast to String, so this branch depends on the load response carrying
                // raw JSON text. An empty body leaves the previous model and views as they were.
                String temp = (String) response.getBean();
                if (!StringUtil.isEmpty(temp)) {
                    Type type = new TypeToken<XjinspectionItemRecord>() {
                    }.getType();
                    xjinspectionItemRecord = new Gson().fromJson(temp, type);
                    iItemInspectionResultView.fillData(xjinspectionItemRecord);

                    ArrayList<XjinspectionItemRecord.InspectionItemRecord> inspectionItemRecordArrayList = xjinspectionItemRecord.getInspectionItemRecords();
                    // With no items, the container is not touched, so any old rows stay.
                    if (inspectionItemRecordArrayList != null && inspectionItemRecordArrayList.size() > 0) {
                        createProListView(content, inspectionItemRecordArrayList);
                    }
                }
                break;
        }
    }

    @Override
    public void onFalue(int id, ErrorBean error) {
        super.onFalue(id, error);
    }

    @Override
    public void showErrorMsg(int id, ErrorBean error) {
        iItemInspectionResultView.showErrorMsg(error.getErrorMessage());
    }

    /**
     * Rebuilds lv from scratch. Each item gets one xj_item_inspection row titled with
     * getCheckName, and createProItemListView fills the row's item_lv with its answer widget. Old
     * rows are removed first, so loading again does not duplicate them.
     */
    private void createProListView(LinearLayout lv, final ArrayList<XjinspectionItemRecord.InspectionItemRecord> inspectionItemRecords) {
        lv.setVisibility(View.VISIBLE);
        lv.removeAllViews();

        for (int i = 0; i < inspectionItemRecords.size(); i++) {
            View view = inflater.inflate(R.layout.xj_item_inspection, null);
            final LinearLayout item_lv = (LinearLayout) view.findViewById(R.id.item_lv);
            TextView itemName = (TextView) view.findViewById(R.id.item_name);

            final XjinspectionItemRecord.InspectionItemRecord inspectionItemRecord = inspectionItemRecords.get(i);

            itemName.setText(inspectionItemRecord.getCheckName());

            ArrayList<XjinspectionItemRecord.AllOption> optionArrayList = inspectionItemRecord.getAllOptions();
            // A null option list is replaced by an empty one, so the builder always receives a
            // list.
            if (optionArrayList != null && optionArrayList.size() > 0) {
                createProItemListView(item_lv, inspectionItemRecord.getTextType(), inspectionItemRecord, optionArrayList);
            } else {
                createProItemListView(item_lv, inspectionItemRecord.getTextType(), inspectionItemRecord, new ArrayList<XjinspectionItemRecord.AllOption>());
            }

            lv.addView(view);
        }
    }

    /**
     * Chooses the widget by textType: 1 and 4 give a text field (4 accepts digits only), 2 gives a
     * horizontal RadioGroup, and 3 gives a grid of options. Any other type, or type 2 with no
     * options, leaves ll empty. The widgets read from and write to inspectionItemRecord and
     * allOptions, which are the same objects held inside xjinspectionItemRecord.
     */
    private void createProItemListView(LinearLayout ll, int textType, final XjinspectionItemRecord.InspectionItemRecord inspectionItemRecord, final ArrayList<XjinspectionItemRecord.AllOption> allOptions) {
        ll.setVisibility(View.VISIBLE);
        ll.removeAllViews();
        View view;
        if (textType == 1 || textType == 4) {    //填空
            view = inflater.inflate(R.layout.xj_item_inspection1, null);
            EditText editText = (EditText) view.findViewById(R.id.item_edt);
            if (textType == 4) {    //数字填空
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Stores the trimmed text on each edit, so input made only of spaces reaches
                    // the model as an empty string.
                    inspectionItemRecord.setContent(s.toString().trim());
                    Log.e("tag", new Gson().toJson(xjinspectionItemRecord));
                }
            });

            // The text is set after the watcher is attached, so the watcher runs once for the
            // initial text and stores its trimmed form.
            editText.setText(inspectionItemRecord.getContent());
            isEnbale(editText);

            ll.addView(view);

        } else if (textType == 2) {   //单选
            if (allOptions != null && allOptions.size() > 0) {

                RadioGroup radioGroup = new RadioGroup(context);
                radioGroup.setOrientation(LinearLayout.HORIZONTAL);
                radioGroup.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                for (int j = 0; j < allOptions.size(); j++) {
                    RadioButton radioButton = new RadioButton(context);
                    RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(10, 0, 10, 0);
                    radioButton.setLayoutParams(layoutParams);
                    radioButton.setTextSize(11);
                    // Each button's id equals its option index, so the listener uses checkedId
                    // directly as an index into allOptions. For example, checking the third button
                    // gives checkedId 2, and only allOptions.get(2) stays selected.
                    radioButton.setId(j);
                    radioButton.setGravity(Gravity.CENTER);
                    radioButton.setPadding(10, 0, 10, 0);
                    radioButton.setText(allOptions.get(j).getContent());
                    // Preselects the button from the model's selected flag.
                    radioButton.setChecked(allOptions.get(j).isSelected());

                    radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            // The group's children match allOptions one to one, so this loop
                            // leaves only the checked option marked selected.
                            int count = group.getChildCount();
                            for (int i = 0; i < count; i++) {
                                if (i == checkedId) {
                                    allOptions.get(i).setSelected(true);
                                } else {
                                    allOptions.get(i).setSelected(false);
                                }
                            }
                            Log.e("tag", new Gson().toJson(xjinspectionItemRecord));
                        }
                    });

                    isEnbale(radioButton);
                    radioGroup.addView(radioButton);
                }
                ll.addView(radioGroup);
            }

        } else if (textType == 3) {   //多选
            view = inflater.inflate(R.layout.xj_item_inspection2, null);
            MyGridView gridView = (MyGridView) view.findViewById(R.id.gridview);
            if (allOptions != null && allOptions.size() > 0) {
                // The adapter gets the same allOptions objects that checkOptions later reads.
                daymicaddView(gridView, allOptions);
            }

            ll.addView(view);
        }
    }


    /**
     * Returns only the item list as JSON, not the whole record. An empty string means no record
     * has been loaded or the record has no item list.
     */
    @Override
    public String getInspectionItemRecordsJson() {
        if (xjinspectionItemRecord == null) {
            return "";
        }
        ArrayList<XjinspectionItemRecord.InspectionItemRecord> inspectionItemRecordArrayList = xjinspectionItemRecord.getInspectionItemRecords();
        if (inspectionItemRecordArrayList != null) {
            return new Gson().toJson(inspectionItemRecordArrayList);
        } else {
            return "";
        }
    }

    /**
     * 可编辑状态 1：不可编辑
     */
    private String type;

    /**
     * Set this before the form is built, because isEnbale reads it only while each widget is being
     * created.
     */
    @Override
    public void setXjStatus(String type) {
        this.type = type;
    }

    @Override
    public void isEnbale(View view) {
        // Only "1" disables the view; null or any other value leaves it enabled.
        if ("1".equals(type)) {
            view.setEnabled(false);
        }
    }

    /**
     * Returns 0 when every item passes; otherwise it returns the textType of the first failing
     * item. That is 1 or 4 for empty text, and 2 or 3 when none of the item's options is selected.
     * Items of other types are not checked. Example: items [type 2 with one option selected, type
     * 1 with empty content] return 1.
     */
    @Override
    public int checkUserInput() {
        ArrayList<XjinspectionItemRecord.InspectionItemRecord> inspectionItemRecordArrayList = xjinspectionItemRecord.getInspectionItemRecords();
        if (inspectionItemRecordArrayList != null) {
            for (int i = 0; i < inspectionItemRecordArrayList.size(); i++) {
                if (1 == inspectionItemRecordArrayList.get(i).getTextType()) {
                    if (StringUtil.isEmpty(inspectionItemRecordArrayList.get(i).getContent())) {
                        return 1;
                    }
                } else if (2 == inspectionItemRecordArrayList.get(i).getTextType()) {
                    if (!checkOptions(inspectionItemRecordArrayList.get(i).getAllOptions())) {
                        return 2;
                    }
                } else if (3 == inspectionItemRecordArrayList.get(i).getTextType()) {
                    if (!checkOptions(inspectionItemRecordArrayList.get(i).getAllOptions())) {
                        return 3;
                    }
                } else if (4 == inspectionItemRecordArrayList.get(i).getTextType()) {//数字文本
                    if (StringUtil.isEmpty(inspectionItemRecordArrayList.get(i).getContent())) {
                        return 4;
                    }
                }
            }
        }
        return 0;
    }

    @Override
    public int getRStatus() {
        return xjinspectionItemRecord.getWriterStatus();
    }

    /**
     * True if any option is selected. A null or empty list also passes, so a choice item without
     * options never blocks submission.
     */
    public boolean checkOptions(ArrayList<XjinspectionItemRecord.AllOption> allOptions) {
        boolean flag = false;
        if (allOptions != null && allOptions.size() > 0) {
            for (int i = 0; i < allOptions.size(); i++) {
                if (allOptions.get(i).isSelected()) {
                    return true;
                }
            }
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * Shows the options of a multi-select item through ItemDaymicViewAdapter.
     */
    public void daymicaddView(GridView gridView, ArrayList<XjinspectionItemRecord.AllOption> allOptions) {
        ItemDaymicViewAdapter itemDaymicViewAdapter = new ItemDaymicViewAdapter(context, allOptions);
        gridView.setAdapter(itemDaymicViewAdapter);
    }

    @Override
    public void showEmptyView(int id) {

    }
}
