/*
 * Lists maintenance check tasks under two tabs, to check and checked. Fetching and drawing the
 * rows is left to DeviceMaintainCheckPresenter, which fills the content layout and reports back
 * through the IDeviceMaintainCheckView callbacks. The status code of the selected tab, held in
 * tab_id, is the state shared between the tab listener and onResume. Each tab switch clears the
 * rows and asks for page 1, and each resume reloads page 1 of whichever tab is current. The
 * progress dialog, the error toast and the empty view follow the presenter's calls.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.module.main.view.SelectTagView;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IDeviceMaintainCheckView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.DeviceMaintainCheckBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.DeviceMaintainCheckPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IDeviceMaintainCheckPresenter;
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
 * 维保验收任务: the maintenance check tasks, to check and checked (status "3" / "4", as the repair
 * check list sends them). A row opens the task as a check task.
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_device_maintain_check)
public class DeviceMaintainCheckActivity extends BaseActivity implements IDeviceMaintainCheckView {

    @Id(R.id.id_title)
    private TextView id_title;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    @Id(R.id.select_tag_view)
    private SelectTagView select_tag_view;

    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;

    @Id(R.id.content)
    private LinearLayout content;

    @Id(R.id.no_data)
    private TextView no_data;

    private IDeviceMaintainCheckPresenter iDeviceMaintainCheckPresenter;

    /**
     * Status code of the shown tab. It starts at "3" to match tab 0, which initView shows, and
     * onResume reads it.
     */
    private String tab_id = "3";
    /**
     * Parallel lists: the status at index i belongs to the label at index i, and the tab listener
     * maps a position through tab_state_list.
     */
    private List<String> tab_state_list, tab_str_list;

    @Override
    public void initPresenterComple() {
        // The presenter gets the activity as both context and view, plus the content layout it
        // draws rows into; initView calls it, so it must already be set.
        iDeviceMaintainCheckPresenter = new DeviceMaintainCheckPresenter(this, this, content);
    }

    @Override
    public void initView() {
        id_title.setText("维保验收任务");
        iDeviceMaintainCheckPresenter.initXrfreshView(xrefresh);
        tab_state_list = new ArrayList<String>() {{
            add("3");
            add("4");
        }};
        tab_str_list = new ArrayList<String>() {{
            add("待验收");
            add("已验收");
        }};
        // The listener is attached before the tabs are built and shown; with two tabs, position 0
        // maps to "3" and position 1 to "4".
        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        select_tag_view.setTabNumShow(2);
        select_tag_view.initView(tab_str_list);
        select_tag_view.setShowTab(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page 1 of the current tab on every return from a task.
        iDeviceMaintainCheckPresenter.getDeviceMainTian(1, tab_id);
    }

    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            tab_id = tab_state_list.get(position);
            // Rows of the old tab are removed at once, so they do not stay on screen while page 1
            // of the new tab loads.
            content.removeAllViews();
            iDeviceMaintainCheckPresenter.getDeviceMainTian(1, tab_id);
        }
    };

    @Override
    public void onRequestStart(boolean show) {
        // With show false no dialog opens, yet onRequestEnd cancels the dialog either way.
        if (show) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showErrorMsg(String errorMsg) {
        ToastUtil.show(this, errorMsg);
    }

    @Override
    public void showEmptyView(List<DeviceMaintainCheckBean> beans) {
        // A null list and an empty list both hide the content and show the no_data text.
        if (beans != null && beans.size() > 0) {
            content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the title-bar back button is handled; other clicks are ignored.
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
        }
    }
}
