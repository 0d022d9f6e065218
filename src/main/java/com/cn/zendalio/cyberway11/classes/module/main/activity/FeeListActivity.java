/*
 * Shows the fee breakdown for one work order and lets the user edit materials, open a QR code
 * screen or push the total on through the presenter. initPresenterComple reads the work id and
 * options from the intent extras, creates the presenter, hands it the layout containers to fill
 * and requests the list. Results come back through the IFeeListView callbacks, which store the fee
 * order, format the totals and toggle the buttons. A broadcast with action "refresh_feelist" asks
 * for the list again; its receiver is registered when the presenter is set up and unregistered in
 * onDestroy.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XScrollView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IFeeListView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.FeeOrder;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.FeeListPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IFeeListPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.gzcf.YunZhuEmployee.R;

import java.text.DecimalFormat;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_fee_list)
public class FeeListActivity extends BaseActivity  implements IFeeListView{

    @Id(R.id.content_lv)
    LinearLayout content_lv;
    @Id(R.id.tv_tip)
    TextView tv_tip;
    @Id(R.id.ll_button)
    LinearLayout ll_button;
    @Click
    @Id(R.id.create_qrcode_btn)
    Button create_qrcode_btn;
    @Click
    @Id(R.id.push_fee_btn)
    Button push_fee_btn;
    @Id(R.id.total_fee_tv)
    TextView total_fee_tv;
    @Id(R.id.tv_call_charge)
    TextView tv_call_charge;
    @Id(R.id.ll_hour)
    LinearLayout ll_hour;
    @Id(R.id.ll_hour_fee)
    LinearLayout ll_hour_fee;
    @Id(R.id.ll_maters_fee)
    LinearLayout ll_maters_fee;
    @Id(R.id.rl_call_charge)
    RelativeLayout rl_call_charge;
    @Id(R.id.ll_call_charge)
    LinearLayout ll_call_charge;
    @Id(R.id.xscrollView)
    private XScrollView xscrollView;
    @Id(R.id.xrefresh)
    private XRefreshView xRefreshView;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.id_title)
    private TextView id_title;
    /**
     * Starts empty and is replaced from the "workId" extra; each fetch and send path checks it
     * first and shows "工单编号错误" instead of calling the presenter while it is empty.
     */
    private String workId = "";
    @Click
    @Id(R.id.id_over)
    TextView id_over;
    /**
     * Both come from extras: type "1" makes back() open the report screen, and formType is passed
     * to that screen under the key "type".
     */
    private String formType, type;
    /**
     * Formats amounts with exactly two decimals, so a cost of "3.5" is shown as "3.50元".
     */
    DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Stays null until setFeeOrder is called; while it is null the push button does nothing.
     */
    private FeeOrder mFeeOrder;

    IFeeListPresenter mIFeeListPresenter;
    /**
     * Kept so onDestroy can unregister the same instance that was registered.
     */
    private RefreshCastReceiver receiver;

    @Override
    public void initView() {
        id_title.setText("费用清单");
        id_over.setText("编辑");
        id_over.setVisibility(View.VISIBLE);

        // Both scroll callbacks are empty, so scrolling triggers no extra work here.
        xscrollView.setOnScrollListener(new XScrollView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(ScrollView view, int scrollState, boolean isScrolling) { }

            @Override
            public void onScroll(int x, int y, int oldx, int oldy) { }
        });
    }

    @Override
    public void initPresenterComple() {
        // The receiver is registered here and released in onDestroy, so refresh broadcasts are
        // handled for the life of this screen.
        registerReceiver();
        mIFeeListPresenter = new FeeListPresenter(this);
        // The presenter gets the containers it fills with fee rows, plus the refresh view.
        mIFeeListPresenter.initView(this, content_lv, ll_hour, ll_hour_fee, ll_maters_fee, xRefreshView);
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            workId = bundle.getString("workId");
            formType = bundle.getString("formType");
            type = bundle.getString("type");
            // getInt returns 0 when the key is absent, so the tip only appears when the extra is
            // exactly 1.
            if (bundle.getInt("materialStatus")==1){
                tv_tip.setVisibility(View.VISIBLE);
            }
            id_over.setVisibility(View.VISIBLE);
            // With no work id the user sees a toast and no request is made.
            if(StringUtil.isEmpty(workId)) {
                ToastUtil.show(this,"工单编号错误");
            } else {
                mIFeeListPresenter.getFeeList(workId);
            }
        }
    }

    /**
     * Same guard as the first load, so a refresh also never sends an empty work id.
     */
    @Override
    public void refreshFeeList() {
        if(StringUtil.isEmpty(workId)) {
            ToastUtil.show(this,"工单编号错误");
        } else {
            mIFeeListPresenter.getFeeList(workId);
        }
    }

    @Override
    public void back() {
        // The constant comes first in the comparison, so a null type just finishes the screen.
        if ("1".equals(type)){
            Bundle bundle = new Bundle();
            bundle.putString("id",workId);
            bundle.putString("type",formType);
            // The report screen is started before finish(), so it replaces this one with the same
            // work id under "id".
            getToActivity(DoneWorkingReportActivity.class,bundle);
        }
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.push_fee_btn:
                sendFeeOrderToYz();
                break;
            // The QR screen only gets the work id; the amount is not passed from here.
            case R.id.create_qrcode_btn:
                Bundle bundle = new Bundle();
                bundle.putString("id",workId);
                startActivityDefault(this, QrcodeActivity.class, bundle);

                break;

            // The edit button opens the materials screen for the same work order.
            case R.id.id_over:
                Bundle bundle1 = new Bundle();
                bundle1.putString("id", workId);
                startActivityDefault(this, UseMatersActivity.class, bundle1);

                break;

            default:
                break;
        }
    }

    /**
     * 显示提示信息
     * @param content
     */
    @Override
    public void showMessage(String content) {
        ToastUtil.show(this, content);
    }

    /**
     * 开始请求
     * @param hide
     */
    @Override
    public void onRequestStart(boolean hide) {
        // The progress dialog is shown only when the flag is true, but onRequestEnd cancels it
        // either way.
        if (hide) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", hide);
        }
    }

    /**
     * 请求结束
     * @param context
     */
    @Override
    public void onRequestEnd(Context context) {
        AlertDialogUtil.cancelDlg(this);
    }

    /**
     * Uses the total from the last order given to setFeeOrder. With no order it returns silently,
     * and it shows a toast instead of sending when the work id or the total is empty.
     */
    public void sendFeeOrderToYz() {
        if(mFeeOrder != null) {
            String fee = mFeeOrder.getAllCost();
            if(StringUtil.isEmpty(workId) || StringUtil.isEmpty(fee)) {
                ToastUtil.show(this,"生成订单信息错误");
            } else {
                //发送费用单至云筑
                mIFeeListPresenter.sendYzFeeForm(workId, fee);
            }
        }
    }

    @Override
    public void setFeeOrder(FeeOrder feeOrder) {
        this.mFeeOrder = feeOrder;
    }

    @Override
    public void updateTotalFee(String cost) {
        // An empty cost is shown as "0.00元" rather than left blank.
        if(StringUtil.isEmpty(cost)) {
            cost = "0";
        }
        total_fee_tv.setText(df.format(Double.valueOf(cost)) + "元");
    }

    @Override
    public void updateHourFee(String hourCost) {
        if(StringUtil.isEmpty(hourCost)) {
            hourCost = "0";
        }
        // Each hour-cost update also makes both call-charge rows visible, so they appear once a
        // value arrives.
        ll_call_charge.setVisibility(View.VISIBLE);
        rl_call_charge.setVisibility(View.VISIBLE);
        tv_call_charge.setText(df.format(Double.valueOf(hourCost)) + "元");
    }

    public void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("refresh_feelist");
        receiver = new RefreshCastReceiver();
        registerReceiver(receiver, filter);
    }

    /**
     * An inner class so it can read workId and the presenter. Any matching broadcast reloads the
     * list under the same empty-id guard.
     */
    class RefreshCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(StringUtil.isEmpty(workId)) {
                ToastUtil.show(FeeListActivity.this,"工单编号错误");
            } else {
                mIFeeListPresenter.getFeeList(workId);
            }
        }
    }

    public void unregisterBrocastCastReceiver() {
        // The null check covers the case where registration never ran, so onDestroy does not
        // unregister a receiver that was never added.
        if(receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterBrocastCastReceiver();
    }

    /**
     * GONE also frees the edit button's space in the title bar.
     */
    @Override
    public void isShowEditBtn(boolean is) {
        if(is) {
            id_over.setVisibility(View.VISIBLE);
        } else {
            id_over.setVisibility(View.GONE);
        }
    }

    /**
     * Hides or shows the whole bottom button row together.
     */
    @Override
    public void isShowBottomBtn(boolean is) {
        if(is) {
            ll_button.setVisibility(View.VISIBLE);
        } else {
            ll_button.setVisibility(View.GONE);
        }
    }
}
