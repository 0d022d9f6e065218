/*
 * Shows one inspection form and its list of items, and lets the user claim the form before opening
 * any item. getXjDetail asks for the form, and onCall passes the parsed bean to the view and turns
 * each item into a tappable row with a status label. getReceivedForm sends the claim, and on
 * success the view is told the form is now claimed. Tapping a row opens the detail screen only
 * while isReceived is true, and that flag changes only through initStatus.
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
import com.cn.zendalio.cyberway11.classes.module.work.activity.XJCheckDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IXJCheckItemListView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.XJCheckItemListBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IXJCheckItemListPresenter;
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

import java.lang.reflect.Type;
import java.util.ArrayList;

public class XJCheckItemListPresenter extends BasePresenterCompl implements IXJCheckItemListPresenter{
    //巡检点项目列表 400017
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400017)
    @Method(AppBaseConfig.Method.POST)
    private String getCheckItemList = "/spotCheckApp/spotCheckform/get";

    //领取任务 400018
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400018)
    @Method(AppBaseConfig.Method.POST)
    private String get_received_item = "/spotCheckApp/spotCheckform/receivedForm";

    private IXJCheckItemListView ixjCheckItemListView;
    LayoutInflater inflater;
    LinearLayout content;
    Context context;
    /**
     * Starts false, so every row tap shows the "claim the task first" prompt until
     * initStatus(true) is called.
     */
    private boolean isReceived=false;

    public XJCheckItemListPresenter(Context context, IXJCheckItemListView ixjCheckItemListView, LinearLayout content) {
        this.context = context;
        this.ixjCheckItemListView = ixjCheckItemListView;
        this.content = content;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void getXjDetail(String id) {
        Parameter parameter = getParameter(400017, this);
        AddRequestHeader.addHeaderParamer(parameter);
        // The form request sends its id as "id", while the claim request below sends it as
        // "spotCheckFormId".
        parameter.addBodyParameter("id",id);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getReceivedForm(String id) {
        Parameter parameter = getParameter(400018, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("spotCheckFormId",id);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void initStatus(boolean isReceived) {
        this.isReceived = isReceived;
    }

    @Override
    public void showErrorMsg(int id, ErrorBean error) {
        ixjCheckItemListView.showErrorMsg(error.getErrorMessage());
    }

    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        if(responseBean.getId()==400017){
            String s = (String) responseBean.getBean();
            // An empty body does nothing. A body that parses but has no items still fills the
            // view's header data, but leaves the rows as they were.
            if (!StringUtil.isEmpty(s)) {
                Type type = new TypeToken<XJCheckItemListBean>() {}.getType();
                XJCheckItemListBean xjCheckItemListBean = new Gson().fromJson(s, type);
                ixjCheckItemListView.fillData(xjCheckItemListBean);
                ArrayList<XJCheckItemListBean.Item> items = xjCheckItemListBean.getItems();
                if(items!=null&&items.size()>0){
                    createProListView(content,items);
                }
            }
        }else if(responseBean.getId()==400018){
            ixjCheckItemListView.showErrorMsg("领取成功");
            ixjCheckItemListView.initStatus(true);
        }
    }

    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);

    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        ixjCheckItemListView.onRequestStart(true);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        ixjCheckItemListView.onRequestEnd();
    }

    private void createProListView(LinearLayout contentView, ArrayList<XJCheckItemListBean.Item> userList) {
        content.setVisibility(View.VISIBLE);
        // Clearing first means a reload replaces the old rows instead of adding to them.
        contentView.removeAllViews();
        for (int i = 0; i < userList.size(); i++) {
            View view = inflater.inflate(R.layout.item_check_item, null);
            TextView name_pro = (TextView) view.findViewById(R.id.tv_name);
            TextView status = (TextView) view.findViewById(R.id.status);

            final XJCheckItemListBean.Item item = userList.get(i);
            name_pro.setText(item.getItemName());
            // Status 0 shows "in progress" when isSign is "1" and "not started" otherwise, both
            // with the yellow background. Status 10 shows "completed". Any other status keeps the
            // label the layout starts with.
            if(item.getStatus()==0) {
                if("1".equals(item.getIsSign())){
                    status.setText("进行中");
                }else {
                    status.setText("未开始");
                }
                status.setBackgroundResource(R.drawable.repaid_yellow);
            }else if(item.getStatus()==10){
                status.setText("已完成");
                status.setBackgroundResource(R.drawable.bg_yiban);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // isReceived is read when the row is tapped, not when it is built, so claiming
                    // the form unlocks rows that were already drawn.
                    if(isReceived){
                        Intent intent=new Intent(context, XJCheckDetailActivity.class);
                        Bundle bundle=new Bundle();
                        // The detail screen receives the item's form-item id, its name and its
                        // status. The detail screen must read them under exactly these keys,
                        // "tittle" included.
                        bundle.putString("id",item.getSpotCheckFormItemId());
                        bundle.putString("tittle",item.getItemName());
                        bundle.putInt("status",item.getStatus());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }else
                        ixjCheckItemListView.showErrorMsg("请先领取任务");
                }
            });
            contentView.addView(view);
        }
    }

}
