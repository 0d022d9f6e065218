/*
 * Shows a manager's work orders split into four status tabs. initData builds two index-aligned
 * lists, one of tab titles and one of the status code each tab requests, then opens the tab given
 * by the "state" extra. ManagerOrderListPresenter fills the content layout. onResume and every tab
 * selection ask it for orders with the current tab's status, and initNodata switches between the
 * list and the no-data text.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IManagerOrderListView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.WorkerFormBean;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.ManagerOrderListPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IManagerOrderListPresenter;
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

@Head(R.layout.activity_head)
@Layout(R.layout.activity_manager_order_list)
public class ManagerOrderListActivity extends BaseActivity implements IManagerOrderListView {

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
    @Id(R.id.select_tag_view)
    private SelectTagView select_tag_view;

    private IManagerOrderListPresenter iManagerOrderListPresenter;
    /**
     * Index-aligned with tab_string_list: "" for all, "0" pending, "1" in progress and "9" closed.
     */
    private List<String> tab_state_list;//tab_state
    private List<String> tab_string_list;//tab_title
    /**
     * Index of the selected tab. The tab listener updates it, so onResume reloads the tab last
     * chosen rather than the one first opened.
     */
    private int tab = 0;

    @Override
    public void initPresenterComple() {
        // The presenter has to exist before onResume, which calls getmanagerOrder on it.
        iManagerOrderListPresenter = new ManagerOrderListPresenter(this,this,content);
        iManagerOrderListPresenter.initXrfreshView(xrefresh);
    }

    @Override
    public void initView() {

        id_title.setText("工单列表");
        initData();

    }

    private void initData() {
        //头部tab导航处理
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Bundle.getInt yields 0 when "state" is absent, so the "全部" tab opens by default. Any
            // value passed in must lie between 0 and 3, because it indexes both tab lists.
            tab = extras.getInt("state");
        }
        tab_state_list = new ArrayList<String>() {
            {
                add("");
                add("0");
                add("1");
                add("9");
            }
        };
        tab_string_list = new ArrayList<String>() {
            {
                add("全部");
                add("待处理");
                add("处理中");
                add("已关单");

            }
        };
        // The listener is attached before the tabs are built and the starting tab is shown, so it
        // is already in place for both.
        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        select_tag_view.initView(tab_string_list);
        select_tag_view.setShowTab(tab);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the current tab on every resume; for example, state 2 requests status "1", with
        // 1 as the second argument.
        iManagerOrderListPresenter.getmanagerOrder(tab_state_list.get(tab),1);
    }
    @Override
    public void showErroeMsg(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void onRequestStart(boolean isShowDlg) {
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

    /**
     * 根据数量判断是否显示空数据
     */
    @Override
    public void initNodata(List<WorkerFormBean> mDateList) {
        if(mDateList!=null && mDateList.size()>0){
            no_data.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);
        }else{
            no_data.setVisibility(View.VISIBLE);
            content.setVisibility(View.GONE);
        }
    }

    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            // Tapping the fourth tab, position 3, records tab = 3 and requests orders with status
            // "9".
            String position_Text = tab_state_list.get(position);
            tab = position;
            iManagerOrderListPresenter.getmanagerOrder(position_Text,1);
        }
    };

}
