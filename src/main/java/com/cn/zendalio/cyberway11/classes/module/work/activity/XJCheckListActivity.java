/*
 * Lists check tasks filtered by state, with three tabs whose positions 0, 1 and 2 map to the state
 * codes "0", "2" and "3". The starting tab comes from an int "state" extra and defaults to the
 * first tab. initView calls initData, which builds the tab lists, wires the tag view and sets
 * tab_id. The presenter, built with the content layout and given the pull-to-refresh view, is
 * asked for page 1 of the current tab_id on every resume and on every tab choice. showEmptyView
 * switches between the list and the no-data label based on the list it receives.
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
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IXJCheckListView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.XJCheckBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.XJCheckListPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IXJCheckListPresenter;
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
 * 核查任务列表
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_xj_check_list)
public class XJCheckListActivity extends BaseActivity implements IXJCheckListView {
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Id(R.id.content)
    private LinearLayout content;
    @Id(R.id.no_data)
    private TextView no_data;
    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.select_tag_view)
    private SelectTagView select_tag_view;
    IXJCheckListPresenter ixjCheckListPresenter;

    /**状态
     * 0：未开始
     * 2：正在进行中
     * 3：完成
     */
    private List<String> tab_state_list;
    private List<String> tab_str_list;
    /**
     * State code sent to the presenter; initData sets it from the starting tab and each tab
     * selection replaces it.
     */
    private String tab_id = "0";

    /**
     * Turns a tab position into a state code by index, so position 1 gives "2". The content is
     * emptied before page 1 is requested so rows from the previous tab are not left on screen.
     */
    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            tab_id = tab_state_list.get(position);
            content.removeAllViews();
            ixjCheckListPresenter.getXJCheckList(tab_id, 1);
        }
    };

    @Override
    public void initView() {
        id_title.setText("核查任务");
        initData();
    }

    private void initData() {
        // getInt returns 0 when the key is absent, so a missing extra also means the first tab;
        // the value must be 0, 1 or 2, or the later tab_state_list.get throws.
        int state_index = 0;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            state_index = bundle.getInt("state");
        }
        // Both lists must keep the same length and order, since index i of tab_state_list is the
        // code for the label at index i of tab_str_list.
        tab_state_list = new ArrayList<String>() {{
            add("0");
            add("2");
            add("3");
        }};
        tab_str_list = new ArrayList<String>() {{
            add("未开始");
            add("进行中");
            add("已完成");
        }};
        // The listener is attached before the tabs are built and the starting tab is shown.
        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        select_tag_view.setTabNumShow(3);
        select_tag_view.initView(tab_str_list);
        select_tag_view.setShowTab(state_index);

        // Sets tab_id directly, so onResume's load uses the starting tab's code; for example a
        // "state" extra of 2 gives "3".
        tab_id = tab_state_list.get(state_index);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 on every resume, including the first; initPresenterComple must have
        // created the presenter before this runs.
        ixjCheckListPresenter.getXJCheckList(tab_id, 1);
    }

    @Override
    public void initPresenterComple() {
        ixjCheckListPresenter = new XJCheckListPresenter(this, this, content);
        // The refresh view is handed over right after the presenter is created, before any load is
        // requested.
        ixjCheckListPresenter.initXrfreshView(xrefresh);
    }

    @Override
    public void onRequestStart(boolean isShowProgress) {
        if (isShowProgress) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true,
                    "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showEmptyView(List<XJCheckBean> beanList) {
        // A null or empty list hides the content and shows no_data; any other list does the
        // reverse.
        if (beanList == null || beanList.size() <= 0) {
            content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        } else {
            content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        }
    }

    @Override
    public void showErrorMsg(String errorMsg) {
        ToastUtil.show(this, errorMsg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
        }
    }
}
