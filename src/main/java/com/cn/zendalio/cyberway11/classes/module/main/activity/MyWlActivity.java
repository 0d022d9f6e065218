/*
 * Shows the material list for one work order. The launching intent supplies the order id and an
 * "isCanAddwl" flag that shows or hides the edit button. A MyWlPresenter is then given the refresh
 * view, content container and id, and asked for the first page. The presenter reports back through
 * the IMyWlView callbacks: toasts, the progress dialog, the total fee and saving the current id. A
 * receiver registered in initView restarts the pull-to-refresh whenever a "refresh_wl" broadcast
 * arrives, and onDestroy unregisters it.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XScrollView;
import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IMyWlView;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.MyWlPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IMyWlPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.gzcf.YunZhuEmployee.R;

import java.text.DecimalFormat;

/**
 * 我的物料页面
 */
@Layout(R.layout.activity_my_wl)
@Head(R.layout.activity_head)
public class MyWlActivity extends BaseActivity implements IMyWlView {
    @Id(R.id.id_title_menu)
    @Click
    private ImageView id_title_menu;
    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.xrefresh)
    private XRefreshView xRefreshView;
    @Id(R.id.xscrollView)
    private XScrollView xscrollView;
    @Id(R.id.content)
    LinearLayout content;
    @Id(R.id.id_over)
    @Click
    TextView id_over;

    @Id(R.id.total_fee_tv)
    private TextView total_fee_tv;

    IMyWlPresenter iMywlPresenter;

    /**
     * Starts empty and stays empty when the intent has no extras, so initPresenterComple then
     * shows the error toast instead of loading.
     */
    String id = "";

    /**
     * The pattern always prints two decimals, e.g. 12.5 becomes "12.50" and 3 becomes "3.00".
     */
    DecimalFormat df = new DecimalFormat("0.00");

    private RefreshCastReceiver receiver;

    @Override
    public void initView() {
        // Registered before any data loads, so a refresh broadcast sent while this screen is open
        // restarts its list; onDestroy removes it.
        registerReceiver();
        id_title.setText("物料单");
        id_over.setText("编辑");
        xscrollView.setOnScrollListener(new XScrollView.OnScrollListener() {
            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {

            }

            @Override
            public void onScrollStateChanged(ScrollView scrollView, int i, boolean b) {

            }
        });
    }

    @Override
    public void initPresenterComple() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id");
            // getBoolean yields false when the key is absent, so the edit button shows only when
            // the caller allowed adding materials. When there are no extras at all, the layout's
            // own visibility is kept.
            if (bundle.getBoolean("isCanAddwl")) {
                id_over.setVisibility(View.VISIBLE);
            } else {
                id_over.setVisibility(View.GONE);
            }
        }
        iMywlPresenter = new MyWlPresenter(this);
        // The presenter receives its views even when the id turns out empty, so it is set up
        // before the id check.
        iMywlPresenter.initView(this, xRefreshView, content, id);
        if (StringUtil.isEmpty(id)) {
            ToastUtil.show(this, "工单编号错误");
        } else {
            // Requests page 1 with a page size of 10.
            iMywlPresenter.getWlList(id, 1, 10);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.id_over:
                Bundle bundle = new Bundle();
                // The next screen receives the order id under "formId", not "id", plus a "fromWl"
                // flag set to true.
                bundle.putString("formId", id);
                bundle.putBoolean("fromWl",true);
                startActivityDefault(this, MyApplayMatresActivity.class, bundle);
                break;

        }
    }

    @Override
    public void showMessage(String s) {
        ToastUtil.show(this, s);
    }

    @Override
    public void onRequestStart(boolean b) {
        // The dialog is shown only when asked for, but onRequestEnd cancels it in every case.
        if (b == true) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", b);
        }
    }

    @Override
    public void onRequestEnd(Context context) {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void totalFee(double result) {
        // Adds the 元 unit after the two-decimal amount, e.g. 8.5 is shown as "8.50元".
        total_fee_tv.setText(df.format(result) + "元");
    }

    @Override
    public void saveCurrentWorkIdInfo() {
        // Stores this screen's order id in the app-wide shared preferences under
        // "spSelectWlFormNoData", replacing any earlier value.
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "spSelectWlFormNoData", id);

    }

    /**
     * Left empty; loading runs through iMywlPresenter.getWlList instead.
     */
    @Override
    public void getWlList(String formNo, int pageNo, int pageSize) {

    }

    public void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("refresh_wl");
        receiver = new RefreshCastReceiver();
        // This calls the Context overload that takes a receiver and a filter, not this class's
        // no-argument method of the same name.
        registerReceiver(receiver, intentFilter);
    }

    class RefreshCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Restarts the pull-to-refresh on the list each time a "refresh_wl" broadcast arrives.
            xRefreshView.startRefresh();
        }
    }

    public void unregisterBrocastCastReceiver() {
        // Unregisters only if registerReceiver actually created a receiver.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterBrocastCastReceiver();
    }

}
