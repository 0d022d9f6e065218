/*
 * Shows maintenance tasks under two tabs, pending and completed, in a container that the presenter
 * fills. The presenter reports back through the IDeviceMaintainView callbacks. The selected tab is
 * kept as a string flag in tab_id: "false" for pending and "true" for completed. Every load asks
 * for page 1 with that flag, on each onResume and on each tab change. initData only chooses the
 * starting tab from the "state" extra.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IDeviceMaintainView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.DeviceMaintainBenn;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.DeviceMaintainPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IDeviceMaintainPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.view.SelectTagView;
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
 * 设备保养界面
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_device_maintain)
public class DeviceMaintainActivity extends BaseActivity implements IDeviceMaintainView{

    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.select_tag_view)
    private SelectTagView select_tag_view;
    @Id(R.id.content)
    private LinearLayout content;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.no_data)
    private TextView no_data;

    /**
     * Created in initPresenterComple with this activity as context and callback and the content
     * container as its target; initView uses it at once.
     */
    IDeviceMaintainPresenter iDeviceMaintainPresenter;
    private List<String> tab_state_list;
    private List<String> tab_str_list;
    /**
     * Holds the flag for the current tab and is overwritten by initData from the starting tab
     * index.
     */
    private String tab_id = "false";

    @Override
    public void initView() {
        id_title.setText("保养任务");
        iDeviceMaintainPresenter.initXrfreshView(xrefresh);
        initData();

    }

    @Override
    public void initPresenterComple() {
        iDeviceMaintainPresenter = new DeviceMaintainPresenter(this,this,content);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 of the current tab each time the screen becomes visible, so returning
        // from a task shows fresh data.
        iDeviceMaintainPresenter.getDeviceMainTian(1,tab_id);
    }

    private void initData(){
        int state = 0;
        Bundle extras = getIntent().getExtras();
        if(extras!= null) {
            // getInt returns 0 when the key is absent. Any value other than 0 or 1 makes
            // tab_state_list.get throw below, because only two entries exist.
            state = extras.getInt("state");
        }
        // Index i here is the flag for label i in tab_str_list. For example, opening with state 1
        // selects "已完成" and loads with "true".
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
        select_tag_view.setShowTab(state);
        tab_id = tab_state_list.get(state);
    }

    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            tab_id = tab_state_list.get(position);
            // Clears the previous tab's rows from the container before asking the presenter for
            // the new tab's first page.
            content.removeAllViews();
            iDeviceMaintainPresenter.getDeviceMainTian(1,tab_id);
        }
    };

    @Override
    public void onRequestStart(boolean isProgressEnabled) {
        // The dialog appears only when the presenter requests progress, and onRequestEnd always
        // tries to cancel it.
        if (isProgressEnabled) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showEmptyView(List<DeviceMaintainBenn> result) {
        // Null or empty results swap the container for the no-data text; any row restores the
        // container.
        if (result!=null && result.size()>0){

            content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showErrorMsg(String errorMsg) {
        ToastUtil.show(this,errorMsg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The header menu icon closes the screen.
            case R.id.id_title_menu:
                finish();
                break;
        }
    }
}
