/*
 * Drives the inspection-point detail screen: it fetches one form item, shows its basic info
 * through the view, and builds an input row for each check record inside the supplied
 * LinearLayout. The input widgets write straight back into the parsed XJCheckDetailBean records,
 * so getInspectionItemRecordsJson later serializes whatever the user entered and submit uploads it
 * with images. Sign-in and submit are separate requests, and onCall tells all three responses
 * apart by their numeric request id. Call setXjStatus before the detail response arrives, because
 * isEnbale reads the status while the widgets are being built.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IXJCheckDetailView;
import com.cn.zendalio.cyberway11.classes.module.work.adapter.XJCheckDetailAdapter;
import com.cn.zendalio.cyberway11.classes.module.work.bean.XJCheckDetailBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IXJCheckDetailPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gzcf.YunZhuEmployee.R;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class XJCheckDetailPresenter extends BasePresenterCompl implements IXJCheckDetailPresenter{
    //巡检点详情 400019
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400019)
    @Method(AppBaseConfig.Method.POST)
    private String get_spotCheckFormItem = "/spotCheckApp/spotCheckFormItem/get";

    //签到 400021
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400021)
    @Method(AppBaseConfig.Method.POST)
    private String get_sign = "/spotCheckApp/spotCheckFormItem/sign";

    //提交巡检记录 400020
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400020)
    @Method(AppBaseConfig.Method.UPLOAD)
    private String get_spotCheckFormItemRecord_submit = "/spotCheckApp/spotCheckFormItemRecord/submit";

    IXJCheckDetailView ixjCheckDetailView;

    /**
     * Set only by a successful detail response. The text watchers, radio listener and grid adapter
     * change its records in place, and those records are what the JSON sent on submit is built
     * from.
     */
    XJCheckDetailBean xjCheckDetailBean;

    LinearLayout content;

    Context context;

    LayoutInflater inflater;

    /**
     * Starts at 0. Only the value 10 changes anything: it makes isEnbale disable every input
     * widget built afterwards.
     */
    private int xjStatus=0;

    public XJCheckDetailPresenter(IXJCheckDetailView ixjCheckDetailView, Context context, LinearLayout content) {
        this.content= content;
        this.context = context;
        this.ixjCheckDetailView = ixjCheckDetailView;
        // The inflater is taken from the given context once and reused for every row that
        // createProListView and createProItemListView build.
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public void showErrorMsg(int id,ErrorBean error) {
        ixjCheckDetailView.showErrorMsg(error.getErrorMessage());
    }

    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public void getCheckDetail(String id) {
        // Each request sets up its Parameter the same way: look it up by id with this presenter as
        // the callback, add the shared headers, then add the body fields.
        Parameter parameter = getParameter(400019,this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("spotCheckFormItemId",id);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void sign(String id) {
        Parameter parameter = getParameter(400021,this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("spotCheckFormItemId",id);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void submit(String id, String json,String result,String type,List<File> files) {
        // Sent as an upload. The record JSON, result and description go as form fields, and every
        // file goes under the "spotCheckItemImages" part name. The type argument is sent as
        // "description".
        Parameter parameter = getParameter(400020,this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("spotCheckFormItemId",id);
        parameter.addBodyParameter("spotCheckFormItemRecords",json);
        parameter.addBodyParameter("checkResult",result);
        parameter.addBodyParameter("description",type);
        OKHttpImple.getInstance().executeUploadFile("spotCheckItemImages",files,parameter);
    }



    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        // The detail response body is expected as a JSON string. An empty body leaves
        // xjCheckDetailBean unchanged and does not touch the view.
        if(responseBean.getId()==400019){
            String s = (String) responseBean.getBean();
            if (!StringUtil.isEmpty(s)) {
                Type type = new TypeToken<XJCheckDetailBean>() {}.getType();
                xjCheckDetailBean = new Gson().fromJson(s, type);
                //填入基本信息
                ixjCheckDetailView.fillData(xjCheckDetailBean);
                //填入巡检项
                ArrayList<XJCheckDetailBean.InspectionItemRecord> spotCheckFormItemRecords = xjCheckDetailBean.getSpotCheckFormItemRecords();
                // When there are no records the content layout is not cleared, so any rows built
                // earlier stay on screen.
                if(spotCheckFormItemRecords!=null&&spotCheckFormItemRecords.size()>0){
                    createProListView(content,spotCheckFormItemRecords);
                }
            }
        }else if(responseBean.getId()==400020){
            ixjCheckDetailView.showErrorMsg("提交成功");
            ixjCheckDetailView.back();
        }else if(responseBean.getId()==400021){
            ixjCheckDetailView.showErrorMsg("签到成功");
            ixjCheckDetailView.initStatus("1");
        }
    }

    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);
        // Any failed request turns the view's button back on, because the view may have turned it
        // off while the request was running.
        ixjCheckDetailView.initButton(true);
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        ixjCheckDetailView.onRequestStart(true);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        ixjCheckDetailView.onRequestEnd();
    }

    private void createProListView(LinearLayout contentView, ArrayList<XJCheckDetailBean.InspectionItemRecord> userList) {
        contentView.setVisibility(View.VISIBLE);
        // Clearing first means a repeated detail load rebuilds the rows instead of adding a second
        // set.
        contentView.removeAllViews();
        for (int i = 0; i < userList.size(); i++) {
            final XJCheckDetailBean.InspectionItemRecord inspectionItemRecord = userList.get(i);
            View view = inflater.inflate(R.layout.xj_item_inspection, null);
            TextView item_name = (TextView) view.findViewById(R.id.item_name);
            LinearLayout item_lv = (LinearLayout) view.findViewById(R.id.item_lv);
            String type = inspectionItemRecord.getCheckName();
            item_name.setText(type);

            final ArrayList<XJCheckDetailBean.AllOption> allOptions = inspectionItemRecord.getAllOptions();
            // A missing option list is replaced with an empty one, so createProItemListView always
            // receives a non-null list.
            if(allOptions!=null&&allOptions.size()>0){
                createProItemListView(item_lv,inspectionItemRecord.getTextType(),inspectionItemRecord,allOptions);
            }else
                createProItemListView(item_lv,inspectionItemRecord.getTextType(),inspectionItemRecord,new ArrayList<XJCheckDetailBean.AllOption>());

            contentView.addView(view);
        }
    }


    private void createProItemListView(LinearLayout item_lv, final int texttype, final XJCheckDetailBean.InspectionItemRecord inspectionItemRecord, final ArrayList<XJCheckDetailBean.AllOption> allOptions) {
        item_lv.setVisibility(View.VISIBLE);
        item_lv.removeAllViews();
        //文本输入框
        if(texttype == 1||texttype == 4){
            View view = inflater.inflate(R.layout.xj_item_inspection1, null);
            EditText item_edt = (EditText) view.findViewById(R.id.item_edt);
            if(texttype==4)item_edt.setInputType(2);
            // The watcher is added before setText, so filling in the saved content also runs
            // afterTextChanged and stores its trimmed form back. For example, " ok " becomes "ok"
            // in the record even if the user never types.
            item_edt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    inspectionItemRecord.setContent(editable.toString().trim());
                }
            });
            item_edt.setText(inspectionItemRecord.getContent());
            isEnbale(item_edt);
            item_lv.addView(view);
            //单选
        }else if(texttype == 2){
            // A single-choice item with no options gets no widget at all, and checkOptions treats
            // it as already answered.
            if(allOptions!=null&&allOptions.size()>0){
                RadioGroup group = new RadioGroup(context);
                group.setOrientation(RadioGroup.HORIZONTAL);//设置水平方向显示
                group.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                for (int i=0;i<allOptions.size();i++) {

                    RadioButton rb;//创建对象
                    rb = new RadioButton(context);//实例化对象
                    RadioGroup.LayoutParams layoutParams=new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,RadioGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(10, 0, 10, 0);//设置外边框
                    rb.setLayoutParams(layoutParams);//应用到rb中
                    rb.setTextSize(11F);
                    // Because each button's id equals its option's index, the checked id in the
                    // listener can be used directly as a position in allOptions.
                    rb.setId(i);//id与选项下标一致
                    rb.setGravity(Gravity.CENTER);//居中
                    rb.setPadding(10, 0, 10, 0);//设置内边框
                    rb.setText(allOptions.get(i).getContent());
                    rb.setChecked(allOptions.get(i).isSelected());
                    // The group's listener is replaced on every pass, but every copy captures the
                    // same allOptions, so the last one behaves the same. Tapping the second of
                    // three options gives id 1, and the selected flags become false, true, false.
                    group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup radioGroup, int id) {
                            int count = radioGroup.getChildCount();
                            for(int y=0;y<count;y++){
                                if(y==id){
                                    allOptions.get(y).setSelected(true);
                                }else
                                    allOptions.get(y).setSelected(false);
                            }
                        }
                    });

                    isEnbale(rb);
                    group.addView(rb);//把创建的rb添加到RadioGroup底下
                }

                item_lv.addView(group);
            }
            //多选
        }else if(texttype==3){
            View view = inflater.inflate(R.layout.xj_item_inspection2, null);
            MyGridView gridview= (MyGridView) view.findViewById(R.id.gridview);
            // The grid adapter is given the same option objects that checkOptions and the JSON
            // serialization read later.
            if(allOptions!=null&&allOptions.size()>0)
                daymicaddView(gridview,allOptions);
            item_lv.addView(view);
        }

    }

    @Override
    public String getInspectionItemRecordsJson() {
        // An empty string stands for "nothing loaded", both before the detail arrives and when it
        // has no record list.
        if(xjCheckDetailBean==null)
            return "";

        ArrayList<XJCheckDetailBean.InspectionItemRecord> spotCheckFormItemRecords = xjCheckDetailBean.getSpotCheckFormItemRecords();
        if(spotCheckFormItemRecords!=null){
            return new Gson().toJson(spotCheckFormItemRecords);
        }
        return "";
    }

    @Override
    public void isEnbale(View view) {
        // Only disables. No path here enables a widget again, so a status change takes effect only
        // for widgets built afterwards.
        if(xjStatus==10){
            view.setEnabled(false);
        }
    }

    @Override
    public int checkUserInput() {
        // Returns the type code of the first unanswered record, or 0 when all pass. Text types 1
        // and 4 need non-empty content; choice types 2 and 3 need at least one selected option.
        // Unknown types are never checked. This reads xjCheckDetailBean, so call it after the
        // detail has loaded.
        ArrayList<XJCheckDetailBean.InspectionItemRecord> spotCheckFormItemRecords = xjCheckDetailBean.getSpotCheckFormItemRecords();
        if(spotCheckFormItemRecords!=null){
            for (int i=0;i<spotCheckFormItemRecords.size();i++){
                if(1==spotCheckFormItemRecords.get(i).getTextType()){
                    if(StringUtil.isEmpty(spotCheckFormItemRecords.get(i).getContent())){
                        return 1;
                    }
                }else if(2 == spotCheckFormItemRecords.get(i).getTextType()){
                    if(!checkOptions(spotCheckFormItemRecords.get(i).getAllOptions())){
                        return 2;
                    }
                }else if(3 == spotCheckFormItemRecords.get(i).getTextType()){
                    if(!checkOptions(spotCheckFormItemRecords.get(i).getAllOptions())){
                        return 3;
                    }
                }else if(4 == spotCheckFormItemRecords.get(i).getTextType()){
                    if(StringUtil.isEmpty(spotCheckFormItemRecords.get(i).getContent()))
                        return 4;
                }
            }
        }
        return 0;
    }

    @Override
    public void setXjStatus(int status) {
        this.xjStatus = status;
    }

    /**
     * A null or empty option list counts as answered. Otherwise at least one option must be
     * selected: with three options all unselected it returns false, and if any one is selected it
     * returns true.
     */
    public boolean checkOptions(ArrayList<XJCheckDetailBean.AllOption> options){
        if(options!=null&&options.size()>0){
            for (int j=0;j<options.size();j++){
                if(options.get(j).isSelected())
                    return true;
            }
        }else {
            return true;
        }
        return false;
    }

    /**
     * 动态创建gird
     */
    public void daymicaddView(GridView gridView,ArrayList<XJCheckDetailBean.AllOption> options){
        // A new adapter is created for every call, so each type-3 item gets its own grid bound to
        // that item's options.
        XJCheckDetailAdapter adapter = new XJCheckDetailAdapter(context, options);
        gridView.setAdapter(adapter);
    }
}
