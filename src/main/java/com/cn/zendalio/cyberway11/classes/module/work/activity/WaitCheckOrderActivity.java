/*
 * Shows one material order awaiting review and lets the user approve or reject it. On setup it
 * builds a WaitCheckOrderPresenter with itself as the view, reads an "id" extra and asks the
 * presenter for that order. The presenter reports back through onRequestStart, onRequestEnd,
 * showErroeMsg and updateData, and updateData rebuilds the row list. Approve and reject taps pass
 * the same id back to the presenter.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IWaitCheckOrderView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.WaitMaiterialBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.WaitCheckOrderPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IWaitCheckOrderPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.gzcf.YunZhuEmployee.R;

import java.util.List;

/**
 * (待审核物料单)
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_wait_check_order)
public class WaitCheckOrderActivity extends BaseActivity implements IWaitCheckOrderView {

    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.bt_agress)
    private Button bt_agress;
    @Click
    @Id(R.id.bt_disagress)
    private Button bt_disagress;

    // 订单编号
    @Id(R.id.order_number)
    private TextView order_number;

    @Click
    @Id(R.id.ll_order)
    private LinearLayout ll_order;

    // 动态内容框
    @Id(R.id.content)
    private LinearLayout content;

    /**
     * Order id from the launching intent. It stays "" when there are no extras, but becomes null
     * if extras exist without an "id" key, since Bundle.getString returns null for a missing key.
     */
    private String id = "";

    IWaitCheckOrderPresenter iWaitCheckOrderPresenter;


    @Override
    public void initView() {
        id_title.setText("待审核物料单");
    }

    @Override
    public void initPresenterComple() {
        // Created before the request below, so the same instance later serves the approve and
        // reject taps.
        iWaitCheckOrderPresenter = new WaitCheckOrderPresenter(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            id = bundle.getString("id");
        }
        iWaitCheckOrderPresenter.getWaitCheckOrder(id);
    }

    @Override
    public void showErroeMsg(String errorMsg) {
        ToastUtil.show(this,errorMsg);
    }

    @Override
    public void onRequestStart(boolean isloading) {
        // The progress dialog appears only for loading requests, while onRequestEnd cancels it
        // every time.
        if (isloading){
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void updateData(List<WaitMaiterialBean> dataList) {
        // A null or empty list is ignored, so rows from an earlier update stay on screen.
        if (dataList != null && dataList.size()>0){
            initData(dataList);
        }
        }

    private void initData(List<WaitMaiterialBean> data) {
        // Clearing first keeps repeated updates from stacking rows. Then one check_order_item view
        // is inflated per bean and appended in list order, so three beans give three rows.
        content.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.check_order_item, null);
            TextView item = (TextView) view.findViewById(R.id.item);
            TextView warehouseName = (TextView) view.findViewById(R.id.warehouseName);
            TextView num = (TextView) view.findViewById(R.id.num);
            TextView total_price = (TextView) view.findViewById(R.id.total_price);
            TextView status = (TextView) view.findViewById(R.id.status);
            WaitMaiterialBean waitMaiterialBean = data.get(i);
            content.addView(view);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.bt_agress:
                // A toast with the action label is shown before the presenter call, and both calls
                // use the id read at setup.
                showErroeMsg("同意");
                iWaitCheckOrderPresenter.agress(id);
                break;
            case R.id.bt_disagress:
                showErroeMsg("拒绝");
                iWaitCheckOrderPresenter.disagress(id);
                break;
        }
    }
}
