/*
 * Lists approval requests of one kind, chosen by the "inspectResult" extra, under two tabs:
 * unapproved and approved. The framework injects the @Id views and routes clicks on @Click views
 * to onClick. initData calls the presenter, so initPresenterComple has to have run before
 * initView. The presenter is handed the content container and the XRefreshView, and it reports
 * back through onRequestStart, onRequestEnd, isEmptyView and showErrorMsg. Data is reloaded on
 * each tab change, each resume and each return with request code 1000.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IDemandApprovalView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.DemandApprovaBean;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.DemandApprovalPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IDemandApprovalPresenter;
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
 * 采购申请页面
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_demand_approval)
public class DemandApprovalActivity extends BaseActivity implements IDemandApprovalView {
    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Id(R.id.select_tag_view)
    private SelectTagView select_tag_view;
    @Id(R.id.content)
    private LinearLayout content;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.no_data)
    private TextView no_data;

    /**
     * Built in initPresenterComple with this activity as both context and view callback, plus the
     * container it fills.
     */
    private IDemandApprovalPresenter iExamineAndVerifyPresenter;
    /**
     * Status value sent to the presenter, always taken from tab_state_list at the selected tab
     * index.
     */
    private String tab_id = "0";
    private int state = 0;
    private List<String> tab_state_list;
    private List<String> tab_str_list;
    /**
     * Kept so that every reload uses the same request kind. "0", "1" and "2" pick the title text;
     * any other value, or null, leaves the title unset but is still passed on to the presenter.
     */
    String inspectResult = "";

    @Override
    public void initView() {
        initData();
    }

    @Override
    public void initPresenterComple() {
        iExamineAndVerifyPresenter = new DemandApprovalPresenter(this, this, content);
        iExamineAndVerifyPresenter.initXrfreshView(xrefresh);
    }

    public void initData() {
        inspectResult = getIntent().getStringExtra("inspectResult");
        if ("0".equals(inspectResult)) {
            id_title.setText("采购需求");
        } else if("1".equals(inspectResult)){
            id_title.setText("采购申请");
        } else if("2".equals(inspectResult)){
            id_title.setText("领料申请");
        }
        // The two lists are parallel: index i of tab_state_list is the status for label i. For
        // example, tapping tab 1 ("已审批") sends "1".
        tab_state_list = new ArrayList<String>() {{
            add("0");
            add("1");
        }};
        tab_str_list = new ArrayList<String>() {{
            add("未审批");
            add("已审批");
        }};

        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        select_tag_view.setTabNumShow(4);
        select_tag_view.initView(tab_str_list);
        select_tag_view.setShowTab(state);
        tab_id = tab_state_list.get(state);
        // The first load asks for page 1 with a literal "0", which equals tab_id here because
        // state starts at 0.
        iExamineAndVerifyPresenter.init(inspectResult, 1, "0");

    }


    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            // Stores the new index and status, resets the presenter to page 1 for that status,
            // then triggers the refresh view so the list reloads.
            state = position;
            tab_id = tab_state_list.get(position);
            iExamineAndVerifyPresenter.init(inspectResult, 1, tab_id);
            xrefresh.startRefresh();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes on each return to the screen, so changes made on a page opened from this list
        // appear without a manual pull.
        xrefresh.startRefresh();
    }

    @Override
    public void onRequestStart(boolean isProgressEnabled) {
        // The dialog is shown only when the presenter asks for progress. onRequestEnd cancels it
        // in either case.
        if (isProgressEnabled) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }

    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }


    @Override
    public void isEmptyView(List<DemandApprovaBean> result) {
        // A null or empty result hides the container and shows the no-data text; any row shows the
        // container again.
        if (result != null && result.size() > 0) {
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
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1000 reloads page 1 of the current tab, and resultCode is not checked.
        if (requestCode == 1000) {
            iExamineAndVerifyPresenter.init(inspectResult, 1, tab_id);
        }
    }
}
