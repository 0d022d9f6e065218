/*
 * Lists repair tasks under two tabs, "pending" and "done", each mapped to the string "false" or
 * "true" sent to the presenter as a filter. initData builds the tabs and picks the first one from
 * the "state" extra. The presenter is created in initPresenterComple and used by initView to set
 * up pull-to-refresh. Tasks are fetched on every resume and on every tab change, and showEmptyView
 * swaps the list for the no-data text.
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
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IMaintainTaskView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.RepairTaskBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.MainTainTaskPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IMainTainTaskPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.gzcf.YunZhuEmployee.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 维修任务页面
 *
 */
@Layout(R.layout.activity_maintain_task)
@Head(R.layout.activity_head)
public class MaintainTaskActivity extends BaseActivity implements IMaintainTaskView {

    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;

    @Id(R.id.content)
    private LinearLayout content;

    @Id(R.id.no_data)
    private TextView no_data;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    @Id(R.id.id_title)
    private TextView id_title;

    @Id(R.id.select_tag_view)
    private SelectTagView select_tag_view;

    /**
     * Filter value for each tab, in the same order as the labels in tab_str_list.
     */
    private List<String> tab_state_list;
    private List<String> tab_str_list;

    IMainTainTaskPresenter iMainTainTaskPresenter;

    /**
     * Current tab's filter; read by onResume and the tab listener.
     */
    private String tab_id = "0";

    @Override
    public void initView() {
        id_title.setText("维修任务");
        // Uses the presenter, so initPresenterComple must already have run or this call fails.
        iMainTainTaskPresenter.initXrfreshView(xrefresh);
        initData();
    }

    @Override
    public void initPresenterComple() {
        // The presenter fills content with the task rows and is given this screen for callbacks.
        iMainTainTaskPresenter = new MainTainTaskPresenter(this,this,content);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches the current tab each time the screen resumes, so returning from a task shows
        // updated state; content is not cleared here first.
        iMainTainTaskPresenter.getMainTianTask(1,tab_id);
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // getInt returns 0 when "state" is missing, so the pending tab opens by default; a value
        // other than 0 or 1 throws from tab_state_list.get.
        int openTabId = 0;
        if (bundle != null) {
            openTabId = bundle.getInt("state");
        }
        tab_state_list = new ArrayList<String>(){{
            add("false");
            add("true");
        }};
        tab_str_list = new ArrayList<String>(){{
            add("待处理");
            add("已完成");
        }};
        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        select_tag_view.setTabNumShow(2);
        select_tag_view.initView(tab_str_list);
        select_tag_view.setShowTab(openTabId);
        // Set after the tab view is built so onResume's first fetch uses the opening tab.
        tab_id = tab_state_list.get(openTabId);
    }

    @Override
    public void onRequestStart(boolean bIsShowDlg) {
        if (bIsShowDlg) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showErrorMsg(String strMessage) {
        ToastUtil.show(MaintainTaskActivity.this, strMessage);
    }

    @Override
    public void showEmptyView(List<RepairTaskBean> data) {
        // A null or empty result shows only the no-data text; any task shows the list instead.
        if (data == null || data.size() <= 0) {
            content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        } else {
            content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
        }
    }

    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        //改变tab状态
        @Override
        public void onTabSelect(int position) {
            tab_id =tab_state_list.get(position);
            // Clears the previous tab's rows before the fetch, so the two tabs' tasks never mix in
            // content.
            content.removeAllViews();
            iMainTainTaskPresenter.getMainTianTask(1, tab_id);
        }
    };
}
