/*
 * Shows a two-tab list of orders, split into unreviewed and reviewed, which
 * CheckMaterialOrderPresenter builds and pages inside content. The first tab index comes from the
 * Intent's "state" extra and later indexes come from tab taps. Each index maps to a state id that
 * is passed to the presenter's init before the list refreshes. The presenter calls back through
 * ICheckMaterialOrderView for the progress dialog, error toasts and the switch between the list
 * and the no-data text.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.module.main.bean.WorkerFormBean;
import com.cn.zendalio.cyberway11.classes.module.main.view.SelectTagView;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.ICheckMaterialOrderView;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.CheckMaterialOrderPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.ICheckMaterialOrderPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.gzcf.YunZhuEmployee.R;

import java.util.ArrayList;
import java.util.List;

@Layout(R.layout.activity_head_list)
@Head(R.layout.activity_head)
public class CheckMaterialOrderActivity extends BaseActivity implements ICheckMaterialOrderView {
    @Id(R.id.id_title_menu)
    @Click
    private ImageView id_title_menu;
    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Id(R.id.content)
    private LinearLayout content;
    @Id(R.id.no_data)
    private TextView no_data;
    @Id(R.id.select_tag_view)
    private SelectTagView select_tag_view;
    ICheckMaterialOrderPresenter iCheckMaterialOrderPresenter;
    /**
     * Always set to tab_state_list.get(state), the value passed to the presenter's init.
     */
    private String tab_id;//当前选中 状态ID
    private List<String> tab_str_list;
    /**
     * Runs parallel to tab_str_list: index 0 holds "0" for the 未审核 tab and index 1 holds "1" for
     * the 已审核 tab.
     */
    private List<String> tab_state_list;
    private int state = 0;
    /**
     * Each tap records the index, passes the matching state id to the presenter and starts a
     * refresh, so the list reloads for that tab.
     */
    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            state = position;
            tab_id = tab_state_list.get(position);
            iCheckMaterialOrderPresenter.init(tab_id);
            xrefresh.startRefresh();
        }
    };

    @Override
    public void initView() {
        id_title.setText("工单列表");
        initData();
    }

    @Override
    public void initPresenterComple() {
        iCheckMaterialOrderPresenter = new CheckMaterialOrderPresenter(this, this, content);
        iCheckMaterialOrderPresenter.initXrfreshView(xrefresh);
    }

    /**
     * Needs iCheckMaterialOrderPresenter to already exist, since this method ends by calling its
     * init. A missing bundle or key leaves state at 0, because Bundle.getInt returns 0 for an
     * absent key. Any value other than 0 or 1 makes tab_state_list.get throw.
     */
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            state = bundle.getInt("state");
        }
        tab_state_list = new ArrayList<String>() {{
            add("0");
            add("1");
        }};
        tab_str_list = new ArrayList<String>() {{
            add("未审核");
            add("已审核");
        }};
        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        select_tag_view.setTabNumShow(2);
        select_tag_view.initView(tab_str_list);
        select_tag_view.setShowTab(state);
        tab_id = tab_state_list.get(state);

        iCheckMaterialOrderPresenter.init(tab_id);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A refresh starts on every resume, so the list reloads each time the user comes back to
        // this screen.
        xrefresh.startRefresh();
    }

    @Override
    public void showErroeMsg(String erroeMsg) {
        ToastUtil.show(this, erroeMsg);
    }

    @Override
    public void onRequestStart(boolean isShowBg) {
        if (isShowBg) {
            AlertDialogUtil.showProgressDlg(
                    this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void initNodata(List<WorkerFormBean> mlist) {
        // A null or empty list hides content and shows the no-data text instead.
        if (mlist != null && mlist.size() > 0) {
            no_data.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);
        } else {
            no_data.setVisibility(View.VISIBLE);
            content.setVisibility(View.GONE);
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
}
