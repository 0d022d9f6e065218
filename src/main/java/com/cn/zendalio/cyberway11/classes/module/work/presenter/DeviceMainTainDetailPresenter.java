/*
 * Loads one maintenance form's detail over HTTP, shows its items as tappable rows in a supplied
 * LinearLayout, and lets the user receive (claim) the form. getDetail and getReceivedForm each
 * send a request whose number also tags the response, and onCall branches on that number. For
 * 300028 the JSON is parsed into a DeviceMainTainDetailBean, handed to the view's fillData, and
 * turned into rows by createProListView. init must run first, because rows need the context,
 * inflater and layout it stores. The type string chosen in init sets which status field a row
 * shows and which screen a tap opens, while isReceived, set through initStatus, decides whether a
 * tap opens anything.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.work.activity.DeviceMainTainTaskDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.DeviceMaintainCheckDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IDeviceMainTainDetailView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.DeviceMainTainDetailBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IDeviceMainTainDetailPresenter;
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

public class DeviceMainTainDetailPresenter extends BasePresenterCompl implements IDeviceMainTainDetailPresenter {

    /**
     * Path used to load form detail; 300028 is the number getDetail passes to getParameter and the
     * number onCall matches.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300028)
    @Method(AppBaseConfig.Method.POST)
    private String doContinueUse = "/maintainFormApp/maintainform/get";

    /**
     * Path used to receive a form; 400022 ties it to getReceivedForm and to the success branch in
     * onCall.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400022)
    @Method(AppBaseConfig.Method.POST)
    private String get_receivedForm = "/maintainFormApp/maintainform/receivedForm";

    IDeviceMainTainDetailView iDeviceMainTainDetailView;
    Context context;
    LinearLayout content;
    LayoutInflater inflater;
    /**
     * Starts false, so a tap on any row only shows a prompt until initStatus passes true.
     */
    private boolean isReceived = false;//是否领取任务
    /**
     * "1" selects spot-check status and the check-detail screen; any other value, null included,
     * selects item status and the task-detail screen.
     */
    private String type;
    public DeviceMainTainDetailPresenter(IDeviceMainTainDetailView iDeviceMainTainDetailView) {
        this.iDeviceMainTainDetailView = iDeviceMainTainDetailView;
    }

    /**
     * Must be called before a 300028 response arrives, since createProListView uses the content
     * and inflater stored here.
     */
    @Override
    public void init(Context context, LinearLayout pro_content, String type) {
        this.context = context;
        this.content = pro_content;
        this.type = type;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void getDetail(String id) {
        Parameter parameter = getParameter(300028, this);
        AddRequestHeader.addHeaderParamer(parameter);
        // The form id is sent in the body under "id".
        parameter.addBodyParameter("id", id);

        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * 领取任务
     */
    @Override
    public void getReceivedForm(String id){
        Parameter parameter = getParameter(400022, this);
        AddRequestHeader.addHeaderParamer(parameter);
        // The same kind of form id is sent here under "maintainFormId".
        parameter.addBodyParameter("maintainFormId", id);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void initStatus(boolean isReceived) {
        this.isReceived = isReceived;
    }

    @Override
    public void onBefore(int id) {
        // onBefore and onAfter bracket each request so the view's loading state starts and ends
        // with it.
        super.onBefore(id);
        iDeviceMainTainDetailView.onRequestStart(true);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        iDeviceMainTainDetailView.onRequestEnd();
    }

    @Override
    public <T> void onCall(ResponseBean<T> response) {
        super.onCall(response);
        LUtil.e("TAG", "----" + response.getBean().toString());
        // Responses are told apart only by the request number given to getParameter.
        if (response.getId() == 300028) {
            String result = (String) response.getBean();
            // An empty result skips both fillData and row building, so rows from an earlier load
            // stay on screen.
            if (!StringUtil.isEmpty(result)) {
                Type type = new TypeToken<DeviceMainTainDetailBean>() {
                }.getType();
                DeviceMainTainDetailBean user = new Gson().fromJson(result, type);
                iDeviceMainTainDetailView.fillData(user);
                ArrayList<DeviceMainTainDetailBean.Item> items = user.getItems();
                // A null or empty item list leaves content as it was, neither cleared nor made
                // visible.
                if (items != null && items.size() > 0) {
                    createProListView(content, items);
                }
            }

        }else if ( response.getId() == 400022){
            iDeviceMainTainDetailView.showErrorMsg("领取成功");
            // Updates the view's status and button only; this presenter's isReceived changes
            // solely through initStatus.
            iDeviceMainTainDetailView.initStatus(true);
            iDeviceMainTainDetailView.initButton(true);
        }
    }

    @Override
    public void onFalue(int id, ErrorBean error) {
        super.onFalue(id, error);
        // Any failed request, detail or receive, re-enables the button.
        iDeviceMainTainDetailView.initButton(true);
    }

    @Override
    public void showErrorMsg(int id, ErrorBean error) {
        iDeviceMainTainDetailView.showErrorMsg(error.getErrorMessage());
    }

    @Override
    public void showEmptyView(int id) {

    }

    /**
     * Clears content and adds one xj_pro_item row per item in list order, each with its name, a
     * status badge and a click listener.
     */
    private void createProListView(LinearLayout content, ArrayList<DeviceMainTainDetailBean.Item> items) {

        content.setVisibility(View.VISIBLE);
        content.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            final View view = inflater.inflate(R.layout.xj_pro_item, null);

            TextView name_tv = (TextView) view.findViewById(R.id.tv_name);
            final TextView status = (TextView) view.findViewById(R.id.status);
            final DeviceMainTainDetailBean.Item item = items.get(i);

            name_tv.setText(item.getItemName());
            if ("1".equals(type)) {

                // Example: type "1" with spotCheckStatus 10 gives the completed text on bg_yiban;
                // values other than 0 and 10 leave the badge as the layout inflated it.
                if (item.getSpotCheckStatus() == 0) {
                    status.setText("未开始");
                    status.setBackgroundResource(R.drawable.repaid_yellow);

                } else if (item.getSpotCheckStatus() == 10) {
                    status.setText("已完成");
                    status.setBackgroundResource(R.drawable.bg_yiban);
                }
            } else {

                if (item.getStatus() == 0) {
                    // When type is not "1", status 0 with isSign "1" shows in-progress, otherwise
                    // not-started, both on the yellow background.
                    if ("1".equals(item.getIsSign())){
                        status.setText("进行中");
                    }else{
                        status.setText("未开始");
                    }
                    status.setBackgroundResource(R.drawable.repaid_yellow);
                } else if (item.getStatus() == 10) {
                    status.setText("已完成");
                    status.setBackgroundResource(R.drawable.bg_yiban);
                }
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isReceived is read at tap time, so rows built before receiving open screens
                    // once initStatus(true) has run, without rebuilding.
                    if (isReceived){
                        Intent intent;
                        if ("1".equals(type)) {
                            intent = new Intent(context, DeviceMaintainCheckDetailActivity.class);
                        }else{
                            intent = new Intent(context, DeviceMainTainTaskDetailActivity.class);
                        }
                        Bundle bundle = new Bundle();
                        // The target screen gets the form item id under "id" and the item name
                        // under "tittle".
                        bundle.putString("id", item.getMaintainFormItemId());
                        bundle.putString("tittle", item.getItemName());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }else {
                        iDeviceMainTainDetailView.showErrorMsg("请先领取任务");
                    }
                }
            });
            content.addView(view);
        }
    }
}
