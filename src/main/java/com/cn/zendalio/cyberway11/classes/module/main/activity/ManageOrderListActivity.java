/*
 * Shows a pull-to-refresh list of work orders filtered by the status, equipment id and type from
 * the launching intent. initPresenterComple reads those extras, picks the title, and passes them
 * with the content container to ManageOrderListPresenter, which then takes over the XRefreshView.
 * Each onResume starts a refresh, so the list reloads whenever the screen comes back. The
 * presenter reports results through isNoData or isNoFormData, which swap between the list and the
 * no-data text.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IManageOrderListView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.WorkerFormBean;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.ManageOrderListPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IManageOrderListPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.bean.InspectionFormBean;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.gzcf.YunZhuEmployee.R;

import java.util.ArrayList;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_manage_order_list)
public class ManageOrderListActivity extends BaseActivity implements IManageOrderListView {

    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    @Id(R.id.id_title)
    private TextView id_title;

    @Id(R.id.content)
    private LinearLayout content;

    @Id(R.id.no_data)
    private TextView no_data;

    /**
     * All three stay null when the intent has no extras, and are passed to the presenter
     * unchanged.
     */
    private String status;
    private String equipmentId;//设备id
    private String type;

    private IManageOrderListPresenter iManageOrderListPresenter;

    @Override
    public void initView() {

    }

    @Override
    public void initPresenterComple() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            status = extras.getString("status");
            equipmentId = extras.getString("equipmentId");
            type = extras.getString("type");
        }

        // Any non-empty status selects the orders-awaiting-closure title; otherwise the general
        // work order title is used.
        if (!StringUtil.isEmpty(status)) {
            id_title.setText("待关闭工单");
        } else {
            id_title.setText("工单列表");
        }

        // The presenter gets the content layout to fill, and it must be bound to xrefresh before
        // onResume calls startRefresh.
        iManageOrderListPresenter = new ManageOrderListPresenter(this, this, content, status, equipmentId, type);
        iManageOrderListPresenter.initXrfreshView(xrefresh);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume also reloads the list after returning from a screen opened
        // from it.
        xrefresh.startRefresh();
    }

    @Override
    public void showErroeMsg(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void onRequestStart(boolean isShowDlg) {
        // Only requests that ask for it show the progress dialog; onRequestEnd cancels the dialog
        // in every case.
        if (isShowDlg) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
        }
    }

    @Override
    public void isNoData(ArrayList<WorkerFormBean> mDateList) {
        // A null or empty list hides the content and shows no_data; any rows bring the content
        // back.
        if (mDateList != null && mDateList.size() > 0) {
            content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void isNoFormData(ArrayList<InspectionFormBean.FormBean> mDateList) {
        // Same toggle as isNoData, applied to inspection form results.
        if (mDateList != null && mDateList.size() > 0) {
            content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }
    }
}
