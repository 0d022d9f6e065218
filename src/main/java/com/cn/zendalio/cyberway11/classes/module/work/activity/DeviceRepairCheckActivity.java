/*
 * Shows repair acceptance tasks in two tabs, pending with state "3" and accepted with state "4".
 * Loading, paging and row building are handed to DeviceRepairCheckPresenter, which is given the
 * content container. initView calls the presenter, so initPresenterComple has to have created it
 * first. onResume reloads page 1 of the current tab, and a tab switch clears the rows and reloads
 * page 1 for the new state. The view callbacks below toggle the progress dialog, the empty-state
 * text and error toasts.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.module.main.view.SelectTagView;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IDeviceRepairCheckView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.DeviceRepairCheckBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.DeviceRepairCheckPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IDeviceRepairCheckPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.gzcf.YunZhuEmployee.R;

import java.util.ArrayList;
import java.util.List;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_device_repair_check)
public class DeviceRepairCheckActivity extends BaseActivity implements IDeviceRepairCheckView {

    @Id(R.id.id_title)
    private TextView id_title;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.select_tag_view)
    private SelectTagView select_tag_view;
    @Id(R.id.content)
    private LinearLayout content;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Id(R.id.no_data)
    private TextView no_data;
    IDeviceRepairCheckPresenter iDeviceRepairCheckPresenter;

    /**
     * Holds the state id sent to the presenter, not a tab index, and starts on "3", the pending
     * tab.
     */
    private String tab_id = "3";//页签id

    private List<String> tab_state_list, tab_str_list;//页签id|页签文字
    /**
     * Maps the tapped tab index to its state id by position, for example index 1 gives "4".
     */
    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        @Override
        public void onTabSelect(int index) {
            tab_id = tab_state_list.get(index);
            // Old rows are removed before loading so the new tab's first page does not mix with
            // the previous tab's rows.
            content.removeAllViews();
            iDeviceRepairCheckPresenter.getDeviceMainTian(1, tab_id);
        }
    };

    @Override
    public void initView() {
        id_title.setText("维修验收任务");

        /**
         * 初始化刷新控件配置
         */
        iDeviceRepairCheckPresenter.initXrfreshView(xrefresh);

        initData();

    }

    @Override
    public void initPresenterComple() {
        // The presenter receives the content container so it can add the task rows itself.
        iDeviceRepairCheckPresenter = new DeviceRepairCheckPresenter(this, this, content);
    }


    @Override
    protected void onResume() {
        // Reloads page 1 of the current tab on every resume, including the first display after
        // initView.
        super.onResume();
        // 加载当前页签的列表数据
        iDeviceRepairCheckPresenter.getDeviceMainTian(1, tab_id);
    }

    /**
     * 初始化页面数据
     */
    private void initData() {
        Bundle bd = getIntent().getExtras();
        int showState;
        if (bd != null) {
            // The "state" extra is a tab index, not a state id, and getInt returns 0 when the key
            // is absent.
            showState = bd.getInt("state");
        } else {
            showState = 0;
        }

        // The state ids and labels are matched by position, so both lists must keep the same order
        // and length.
        tab_state_list = new ArrayList<String>() {
            {
                add("3");
                add("4");
            }
        };
        tab_str_list = new ArrayList<String>() {
            {
                add("待验收");
                add("已验收");
            }
        };
        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        // Two visible tabs, matching the two entries in each list.
        select_tag_view.setTabNumShow(2);
        select_tag_view.initView(tab_str_list);
        // For example, a showState of 1 selects the accepted tab, whose state id is "4".
        select_tag_view.setShowTab(showState);

    }


    @Override
    public void onRequestStart(boolean isShow) {
        if (isShow) {
            // When isShow is false the request runs with no progress dialog.
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        // The dialog is cancelled every time, even when onRequestStart showed none.
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showEmptyView(List<DeviceRepairCheckBean> dataList) {
        // A null or empty list hides the rows and shows the no-data text instead.
        if (null != dataList && dataList.size() > 0) {
            content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtil.show(this, msg);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                this.finish();
                break;
        }
    }
}
