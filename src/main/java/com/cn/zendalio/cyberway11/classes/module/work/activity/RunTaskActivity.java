/*
 * Shows a paged list of equipment run tasks under two tabs, pending and completed. The list
 * reloads from its first page whenever the tab changes or a detail screen returns a result.
 * initView already uses the presenter, so initPresenterComple has to run first. The presenter
 * draws rows into the content layout and reports back through the IRunTaskView callbacks: the
 * progress dialog, an error toast and the empty-list switch. tab_id is the filter value that every
 * load passes to the presenter.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.module.main.view.SelectTagView;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IRunTaskView;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.RunTaskPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IRunTaskPresenter;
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
 * 运行任务: the equipment run tasks, pending or done (the "isComplate" filter "false" / "true",
 * as the other equipment task lists send it). A row opens the task; a submitted task comes back
 * with a result and the list is loaded again.
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_run_task)
public class RunTaskActivity extends BaseActivity implements IRunTaskView {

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

    private IRunTaskPresenter iRunTaskPresenter;

    /**
     * These two lists run in parallel: tab index i shows tab_str_list[i] and filters by
     * tab_state_list[i], so tab 1 "已完成" sends "true".
     */
    private List<String> tab_state_list, tab_str_list;
    /**
     * Starts on the pending filter, and initView sets it again from the first tab before loading.
     */
    private String tab_id = "false";

    @Override
    public void initPresenterComple() {
        // The presenter gets the same content layout that loadList clears, so rows from an earlier
        // load never stay on screen.
        iRunTaskPresenter = new RunTaskPresenter(this, this, content);
    }

    @Override
    public void initView() {
        id_title.setText("运行任务");
        iRunTaskPresenter.initXrfreshView(xrefresh);
        tab_state_list = new ArrayList<String>() {{
            add("false");
            add("true");
        }};
        tab_str_list = new ArrayList<String>() {{
            add("待处理");
            add("已完成");
        }};
        // loadList is called at the end of initView, so the first page loads even if setShowTab
        // does not fire this listener.
        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        select_tag_view.setTabNumShow(2);
        select_tag_view.initView(tab_str_list);
        select_tag_view.setShowTab(0);
        tab_id = tab_state_list.get(0);
        loadList();
    }

    /**
     * Page 1 of the current tab, with the earlier rows dropped.
     */
    private void loadList() {
        // Without this, a new page would be drawn below the rows of the previous tab or of the
        // previous load.
        content.removeAllViews();
        // The presenter is reset with 1, 10 and the current filter; on the completed tab this is
        // init(1, 10, "true").
        iRunTaskPresenter.init(1, 10, tab_id);
        iRunTaskPresenter.getRunTaskList();
    }

    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            // The position indexes tab_state_list, so the two lists must stay in the same order as
            // the tabs.
            tab_id = tab_state_list.get(position);
            loadList();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The detail sets a result only after a successful submit.
        if (requestCode == 0 && data != null) {
            // The current tab is reloaded from page 1, so the submitted task shows in its new
            // state.
            loadList();
        }
    }

    @Override
    public void onRequestStart(boolean show) {
        // When show is false no dialog opens, but onRequestEnd still calls cancelDlg.
        if (show) {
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
    public void isShowEmptyView(boolean show) {
        // no_data and content are always set opposite to each other, so only one of them is
        // visible.
        no_data.setVisibility(show ? View.VISIBLE : View.GONE);
        content.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The title menu icon works as the back button.
            case R.id.id_title_menu:
                finish();
                break;
        }
    }
}
