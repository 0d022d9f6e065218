/*
 * Drives an inspection task screen. It loads the task (400002) and lists its items as rows, claims
 * the task (400013), and looks up an equipment from a scanned code (400014), then opens that
 * equipment's result screen with the returned ids. Item rows open the per-point detail screen only
 * after initStatus(true) has marked the task as received. init must be called with an
 * XjTaskDetailActivity context and a container before responses arrive, because row building and
 * the scan result both start activities through that cast context.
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
import com.cn.zendalio.cyberway11.classes.module.work.activity.DeviceInspectionResultActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.XjRunTaskDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.XjTaskDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IXjTaskDetailView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.XjDetail;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IXjTaskDetailPresenter;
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

import org.json.JSONException;
import org.json.JSONObject;

public class XjTaskDetailPresenter extends BasePresenterCompl implements IXjTaskDetailPresenter {

    /**
     * 巡检任务详情
     */
    @HttpRespon
    @Filter(MJFilter.class)
    @Id(value = 400002)
    @Method(value = AppBaseConfig.Method.POST)
    private String nspectionform_DETAIL = "/inspectionApp/inspectionform/get";

    /**
     * byQrcode
     */
    @HttpRespon
    @Filter(MJFilter.class)
    @Id(value = 400014)
    @Method(value = AppBaseConfig.Method.POST)
    private String get_getByQrcode = "/inspectionApp/equipmentRecord/getByQrcode";
    /**
     * 领取巡检任务
     */
    @HttpRespon
    @Filter(MJFilter.class)
    @Id(value = 400013)
    @Method(value = AppBaseConfig.Method.POST)
    private String get_receivedForm = "/inspectionApp/inspectionform/receivedForm";

    /**
     * View that receives the parsed task, messages, button state and received state.
     */
    IXjTaskDetailView mIXjTaskDetailView;

    Context context;

    /**
     * Container that createProListView clears and fills with one row per task item.
     */
    LinearLayout content;
    LayoutInflater inflater;

    public XjTaskDetailPresenter(IXjTaskDetailView iXjTaskDetailView) {
        this.mIXjTaskDetailView = iXjTaskDetailView;
    }


    @Override
    public void init(Context context, LinearLayout content) {
        this.context = context;
        this.content = content;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void getXjDetail(String id) {
        // 400002 must match the @Id on nspectionform_DETAIL, which binds the request to that POST
        // path and to onCall below.
        Parameter parameter = getParameter(400002, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id", id);

        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getByQrcode(String inspectionFormId, String equipmentId) {
        // The response to this lookup is handled in onCall, which opens
        // DeviceInspectionResultActivity instead of updating this screen.
        Parameter parameter = getParameter(400014, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("equipmentId", equipmentId);
        parameter.addBodyParameter("inspectionFormId", inspectionFormId);

        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getReceivedForm(String id) {
        Parameter parameter = getParameter(400013, this);
        AddRequestHeader.addHeaderParamer(parameter);
        // The task id is sent under the key inspectionFormId.
        parameter.addBodyParameter("inspectionFormId", id);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void showEmptyView(int id) {

    }

    /**
     * Gates row clicks; it only changes through initStatus, and a successful claim updates the
     * view's status rather than this field.
     */
    private boolean isReceived = false;
    @Override
    public void initStatus(boolean isReceived) {
        this.isReceived = isReceived;
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // Every request ends the view's loading state, whatever its id.
        mIXjTaskDetailView.onRequestEnd();
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        LUtil.e("TAG", "----" + responseBean.getBean().toString());
        if (responseBean.getId() == 400002) {
            // 巡检任务详情
            String response = (String) responseBean.getBean();
            if (!StringUtil.isEmpty(response)) {
                Type type = new TypeToken<XjDetail>() {
                }.getType();
                // The bean must be the JSON text of the task; Gson maps it onto XjDetail.
                XjDetail xjDetail = new Gson().fromJson(response, type);

                mIXjTaskDetailView.fillData(xjDetail);


                ArrayList<XjDetail.Item> lists = xjDetail.getItems();
                // A null or empty item list leaves any earlier rows in content.
                if (lists != null && lists.size() > 0) {
                    createProListView(content, lists);
                }

            }
        } else if (responseBean.getId() == 400013) {
            // A successful claim shows a message, sets the view's received status and enables its
            // button.
            mIXjTaskDetailView.showErrorMsg("领取成功");
            mIXjTaskDetailView.initStatus(true);
            mIXjTaskDetailView.initButton(true);
        } else if (responseBean.getId() == 400014) {
            try {
                String response = (String) responseBean.getBean();
                if (!StringUtil.isEmpty(response)) {
                    // getString and getInt throw JSONException when a key is missing or has the
                    // wrong type. That is caught below, so a partial response opens nothing and
                    // only prints the trace.
                    JSONObject object = new JSONObject(response);
                    String inspectionFormId = object.getString("inspectionFormId");
                    String equipmentId = object.getString("equipmentId");
                    String inspectionFormItemId = object.getString("inspectionFormItemId");
                    String h5Str = object.getString("equipmentH5");
                    int xjStatus = object.getInt("writerStatus");

                    Intent intent = new Intent(context, DeviceInspectionResultActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", equipmentId);
                    bundle.putString("inspectionFormId", inspectionFormId);
                    bundle.putString("inspectionFormItemId", inspectionFormItemId);
                    bundle.putString("h5Str", h5Str);
                    bundle.putInt("xjStatus", xjStatus);
                    //扫码进来
                    bundle.putString("type", "2");
                    intent.putExtras(bundle);
                    ((XjTaskDetailActivity) context).startActivityForResult(intent, 0);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);
        // Any failed request re-enables the view's button, so the user can, for example, retry a
        // claim.
        mIXjTaskDetailView.initButton(true);
    }

    @Override
    public void showErrorMsg(int id, ErrorBean errorBean) {
        mIXjTaskDetailView.showErrorMsg(errorBean.getErrorMessage());
    }

    /**
     * 动态创建巡检项列表布局
     **/
    private void createProListView(LinearLayout content, ArrayList<XjDetail.Item> lists) {
        content.setVisibility(View.VISIBLE);
        content.removeAllViews();
        for (int i = 0; i < lists.size(); i++) { // 每个巡检项创建一个布局
            View proView = inflater.inflate(R.layout.xj_pro_item, null);
            TextView device_title = proView.findViewById(R.id.tv_name);
            TextView status = proView.findViewById(R.id.status);

            XjDetail.Item item = lists.get(i);

            device_title.setText(item.getItemName());

            // Status 0 shows "in progress" when isSign is "1" and "not started" otherwise, both on
            // a yellow background. Status 10 shows "completed"; other values keep the layout's
            // defaults.
            if (item.getStatus() == 0) {
                if ("1".equals(item.getIsSign())) {
                    status.setText("进行中");
                } else {
                    status.setText("未开始");
                }
                status.setBackgroundResource(R.drawable.repaid_yellow);
            } else if (item.getStatus() == 10) {
                status.setText("已完成");
                status.setBackgroundResource(R.drawable.bg_yiban);
            }

            proView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Until the task is received, tapping an item only prompts the user to claim
                    // the task. Once received, it opens the point detail screen with the item id
                    // and name under the key tittle.
                    if(isReceived) {
                        Intent intent = new Intent(context, XjRunTaskDetailActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", item.getId());
                        bundle.putString("tittle", item.getItemName());
                        intent.putExtras(bundle);
                        ((XjTaskDetailActivity) context).startActivityForResult(intent, 0);
                    }else {
                        mIXjTaskDetailView.showErrorMsg("请先领取任务");
                    }
                }
            });

            content.addView(proView);
        }

    }

}
