/*
 * Lets the presenter build and fill the fee rows, while this activity shows the totals, messages
 * and progress. initPresenterComple creates the presenter and gives it the four containers it
 * fills; initView uses that presenter, so it relies on initPresenterComple having run first. The
 * order id from the intent goes to getFeeList on start and to changeMatresList on submit. The
 * presenter then calls back into updateTotalFee, updateCallOutCharge, showMessage,
 * onRequestStart/onRequestEnd and, after a save, sendRefreshBroadCastReceiver.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IUseMatresView;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.UseMatresPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IUseMatresPresenter;
import com.cn.zendalio.cyberway11.config.Constants;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.gzcf.YunZhuEmployee.R;

import java.text.DecimalFormat;

/**
 * 编辑费用: the materials and labour of one work order ("id" extra) with their quantities, which
 * can be changed and saved. After saving, the fee list is told to reload ("refresh_feelist").
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_use_maters)
public class UseMatersActivity extends BaseActivity implements IUseMatresView {

    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    @Id(R.id.ll_maters_fee)
    private LinearLayout ll_maters_fee;
    @Id(R.id.content_lv)
    private LinearLayout content_lv;
    @Id(R.id.ll_hour_fee)
    private LinearLayout ll_hour_fee;
    @Id(R.id.ll_hour)
    private LinearLayout ll_hour;
    @Id(R.id.tv_call_charge)
    private TextView tv_call_charge;
    @Id(R.id.total_fee_tv)
    private TextView total_fee_tv;
    @Click
    @Id(R.id.submit)
    private Button submit;

    private IUseMatresPresenter iUseMatresPresenter;
    /**
     * Stays "" when the intent has no extras, so initView shows the error toast.
     */
    private String id = "";
    /**
     * Two fixed decimals: "128.5" shows as "128.50", "3" as "3.00".
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    @Override
    public void initPresenterComple() {
        iUseMatresPresenter = new UseMatresPresenter(this);
        iUseMatresPresenter.initView(this, content_lv, ll_hour, ll_hour_fee, ll_maters_fee);
    }

    @Override
    public void initView() {
        id_title.setText("编辑费用");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id");
        }
        // Without an order id, only the toast is shown and no fees are loaded.
        if (StringUtil.isEmpty(id)) {
            ToastUtil.show(this, "工单编号错误");
        } else {
            iUseMatresPresenter.getFeeList(id);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.submit:
                // Sends the quantities as edited in the rows for this order id.
                iUseMatresPresenter.changeMatresList(id);
                break;
        }
    }

    @Override
    public void updateTotalFee(String totalFee) {
        // An empty amount shows as "0.00元" rather than failing to parse.
        if (StringUtil.isEmpty(totalFee)) {
            totalFee = "0";
        }
        total_fee_tv.setText(df.format(Double.valueOf(totalFee)) + "元");
    }

    @Override
    public void updateCallOutCharge(String callOutCharge) {
        if (StringUtil.isEmpty(callOutCharge)) {
            callOutCharge = "0";
        }
        tv_call_charge.setText(df.format(Double.valueOf(callOutCharge)) + "元");
    }

    /**
     * FeeListActivity reloads on this broadcast.
     */
    @Override
    public void sendRefreshBroadCastReceiver() {
        // The intent carries no extras; receivers match on the action alone.
        Intent intent = new Intent(Constants.refreshFeeListAction);
        sendBroadcast(intent);
    }

    @Override
    public void showMessage(String suc) {
        ToastUtil.show(this, suc);
    }

    @Override
    public void onRequestStart(boolean pullRefresh) {
        // The dialog only shows when pullRefresh is true; onRequestEnd cancels it whether or not
        // one was shown.
        if (pullRefresh) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd(Context context) {
        AlertDialogUtil.cancelDlg(this);
    }
}
