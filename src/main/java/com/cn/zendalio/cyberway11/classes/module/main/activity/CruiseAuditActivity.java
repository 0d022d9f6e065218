/*
 * Shows verification tasks in three status tabs with pull-to-refresh. initView sets up the tabs
 * from the "state" extra. initPresenterComple reads the current community and builds the
 * CruiseAuditPresenter. Every onResume and every tab change calls the presenter's init with the
 * tab's status code and 1, then starts a refresh. The presenter reports back through isEmptyView
 * and the request callbacks.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.ICruiseAuditView;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.CruiseAuditPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.ICruiseAuditPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.view.SelectTagView;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.UserInfoBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.CruiseTaskListBean;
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
@Layout(R.layout.activity_cruise_audit)
public class CruiseAuditActivity extends BaseActivity implements ICruiseAuditView {
    //==============================================================================================标题
    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    //==============================================================================================下拉刷新
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Id(R.id.content)
    private LinearLayout content;
    @Id(R.id.no_data)
    private TextView no_data;
    //==============================================================================================selectTab
    @Id(R.id.select_tag_view)
    private SelectTagView select_tag_view;
    /**
     * Status codes sent to the presenter, matched by index with tab_str_list: tab 0 → "0", tab 1 →
     * "1", tab 2 → "-1".
     */
    private List<String> tab_state_list;
    private List<String> tab_str_list;
    /**
     * Status code of the selected tab, reassigned from tab_state_list whenever state changes.
     */
    private String tab_id = "0";//状态Tab选项
    /**
     * Selected tab index; it must stay within 0–2, or tab_state_list.get throws.
     */
    private int state = 0;
    //==============================================================================================Presenter
    private ICruiseAuditPresenter iCruiseAuditPresenter;
    //==============================================================================================
    private String communityId;//小区Id


    @Override
    public void initView() {
        id_title.setText("核查任务");

        initData();
    }

    @Override
    public void initPresenterComple() {
        // Read before the presenter is built; communityId stays null when getCommunity returns
        // null.
        getUserInfo();
        iCruiseAuditPresenter = new CruiseAuditPresenter(this, this, content);
        iCruiseAuditPresenter.initXrfreshView(xrefresh);
    }


    //初始化
    public void initData() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // A missing extra gives 0, the first tab; for example, state 2 selects the third tab
            // and tab_id "-1".
            state = bundle.getInt("state");
        }
        // Built as anonymous ArrayList subclasses; the order of entries is what ties each label to
        // its status code.
        tab_state_list = new ArrayList<String>() {{
            add("0");
            add("1");
            add("-1");
        }};
        tab_str_list = new ArrayList<String>() {{
            add("未核查");
            add("已核查");
            add("已过期");
        }};
        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        select_tag_view.setTabNumShow(4);
        select_tag_view.initView(tab_str_list);
        select_tag_view.setShowTab(state);

        tab_id = tab_state_list.get(state);
    }

    //获取当前小区ID
    private void getUserInfo() {
        UserInfoBean.Community community = getCommunity();
        if (community != null) {
            communityId = community.getId();
        }
    }

    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            state = position;
            tab_id = tab_state_list.get(position);
            // A tab switch restarts the presenter with the new code and 1 before the refresh
            // fetches.
            iCruiseAuditPresenter.init(tab_id, 1);
            xrefresh.startRefresh();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the list is reloaded after other screens close;
        // it needs the presenter from initPresenterComple.
        iCruiseAuditPresenter.init(tab_id, 1);
        xrefresh.startRefresh();
    }

    @Override
    public void onRequestStart(boolean flag) {
        // Only a true flag shows the dialog; onRequestEnd cancels it either way.
        if (flag) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.id_title_menu) {
            finish();
        }
    }

    @Override
    public void isEmptyView(List<CruiseTaskListBean> orderList) {
        // A null list counts as empty and shows the no_data text instead of content.
        if (orderList != null && orderList.size() > 0) {
            content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }
    }

}
