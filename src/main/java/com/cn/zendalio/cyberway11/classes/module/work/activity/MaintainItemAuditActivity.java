/*
 * Lists repair items for review under two tabs, "not audited" and "audited", each mapped to a
 * status filter string sent to the presenter. initData builds the tabs and picks the first one
 * from the "state" extra. Each time the screen resumes, and on every tab change, the presenter is
 * re-initialised with the current filter and a pull-to-refresh is started. The presenter fills
 * content and reports the list back through isEmptyView, which swaps the list for the empty-data
 * text.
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
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IMaintainItemAuditView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.MaintainItemAuditBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.MaintainItemAuditPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IMaintainItemAuditPresenter;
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
@Layout(R.layout.activity_maintain_item_audit)
public class MaintainItemAuditActivity extends BaseActivity implements IMaintainItemAuditView{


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
     * Filter value for each tab, in the same order as the labels in tab_str_list; the second tab
     * sends "1,9" as one string.
     */
    private List<String> tab_state_list;
    private List<String> tab_str_list;

    private IMaintainItemAuditPresenter iMaintainItemAuditPresenter;

    /**
     * Current tab's filter; read by onResume and the tab listener.
     */
    private String tab_id = "0";
    @Override
    public void initView() {
        id_title.setText("维修项目审核");
        initData();
    }

    @Override
    public void initPresenterComple() {
        // The presenter renders into content and drives xrefresh, so it must exist before onResume
        // or a tab change uses it.
        iMaintainItemAuditPresenter = new MaintainItemAuditPresenter(this,this,content);
        iMaintainItemAuditPresenter.initXrfreshView(xrefresh);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from another screen reloads the selected tab from
        // the start.
        iMaintainItemAuditPresenter.init(tab_id,1);
        xrefresh.startRefresh();
    }

    public void initData() {
        Bundle bundle = getIntent().getExtras();
        // getInt returns 0 when "state" is missing, so the first tab opens by default; a value
        // other than 0 or 1 throws from tab_state_list.get.
        int openTabId = 0;
        if (bundle != null) {
            openTabId = bundle.getInt("state");
        }
        tab_state_list = new ArrayList<String>(){{
            add("0");
            add("1,9");
        }};
        tab_str_list = new ArrayList<String>(){{
            add("未审核");
            add("已审核");
        }};
        // Registers the listener before setShowTab, so the listener may run for the opening tab
        // too.
        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        select_tag_view.setTabNumShow(2);
        select_tag_view.initView(tab_str_list);
        select_tag_view.setShowTab(openTabId);
        // Set after the views are built so the first load in onResume uses the opening tab's
        // filter.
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
        ToastUtil.show(MaintainItemAuditActivity.this, strMessage);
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
            // Resets the presenter to the new filter before starting the refresh, so the refresh
            // loads the chosen tab.
            iMaintainItemAuditPresenter.init(tab_id, 1);
            xrefresh.startRefresh();
        }
    };

    @Override
    public void isEmptyView(ArrayList<MaintainItemAuditBean> list) {
        // A null or empty list shows only the no-data text; any item shows the list instead.
        if (list == null || list.size() <= 0) {
            content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        } else {
            content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        }
    }
}
