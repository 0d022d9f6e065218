/*
 * Builds a device-inspection screen with two tabs, pending and completed, over a ListView backed
 * by DeviceCheckAdapter. initPresenterComple creates the presenter, and initView immediately gives
 * it the XRefreshView, so that method has to run first. initView then builds the tabs and the
 * adapter, and the "state" extra picks the tab shown first.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IDeviceCheckView;
import com.cn.zendalio.cyberway11.classes.module.main.adapter.DeviceCheckAdapter;
import com.cn.zendalio.cyberway11.classes.module.main.bean.DeviceCheckBean;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.DeviceCheckPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IDeviceCheckPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.view.SelectTagView;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.gzcf.YunZhuEmployee.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备巡检页面
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_head_list)
public class DeviceCheckActivity extends BaseActivity implements IDeviceCheckView{
    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.select_tag_view)
    private SelectTagView select_tag_view;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Id(R.id.lvw_list)
    private ListView lvw_list;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;


    /**
     * Built on data_list, the list object created in initData.
     */
    private DeviceCheckAdapter adapter;
    private List<DeviceCheckBean> data_list;
    /**
     * Null until initPresenterComple runs; initView dereferences it straight away.
     */
    IDeviceCheckPresenter iDeviceCheckPresenter;
    private List<String> tab_state_list;
    private List<String> tab_str_list;

    @Override
    public void initView() {
        id_title.setText("设备巡检");
        iDeviceCheckPresenter.initXrfreshView(xrefresh);
        initData();
    }

    @Override
    public void initPresenterComple() {
        iDeviceCheckPresenter = new DeviceCheckPresenter(this);
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // Defaults to the first tab. Bundle.getInt also returns 0 when the key is absent, so a
        // bundle without "state" opens tab 0.
        int state = 0;
        if (bundle != null){
            state = bundle.getInt("state");

        }

        // Parallel to tab_str_list: position 0 ("待处理") maps to "-1", and position 1 ("已完成") maps
        // to "0".
        tab_state_list = new ArrayList<String>() {{
            add("-1");
            add("0");
        }};
        tab_str_list = new ArrayList<String>() {{
            add("待处理");
            add("已完成");
        }};
        data_list = new ArrayList<DeviceCheckBean>();

        adapter = new DeviceCheckAdapter(this,data_list);
        lvw_list.setAdapter(adapter);
        lvw_list.setOnItemClickListener(lvw_list_onItemClick);
        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        // Two tabs are shown, matching the two labels passed to initView on the next line.
        select_tag_view.setTabNumShow(2);
        select_tag_view.initView(tab_str_list);
        select_tag_view.setShowTab(state);
    }


    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            String tab_id = tab_state_list.get(position);
        }
    };

    private AdapterView.OnItemClickListener lvw_list_onItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The header menu icon serves as the back button and closes the screen.
            case R.id.id_title_menu:
                finish();
                break;

        }

    }
}
