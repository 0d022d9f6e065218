/*
 * Shows cruise tasks filtered by four status tabs, with pull-to-refresh and per-tab counts.
 * initView sets the title and builds the tabs from the optional "state" extra. initPresenterComple
 * creates the presenter bound to the content container. Every resume and tab pick resets the
 * presenter to the selected status code at page 1 and refreshes. The presenter returns the list
 * through isEmptyView and the counts through initNum, which writes positive counts onto their tabs
 * while passing along the current selection.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.ICruiseTaskView;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.CruiseTaskPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.ICruiseTaskPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.view.SelectTagView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.CruiseTaskListBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.TaskNumBean;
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
@Layout(R.layout.activity_cruise_task_list)
public class CruiseTaskActivity extends BaseActivity implements ICruiseTaskView {

    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    @Id(R.id.id_title)
    private TextView id_title;

    @Id(R.id.select_tag_view)
    private SelectTagView select_tag_view;

    /**
     * Status codes indexed by tab position: 0→"0", 1→"10", 2→"30", 3→"40", matching the labels in
     * tab_str_list.
     */
    private List<String> tab_state_list;
    private List<String> tab_str_list;
    private String tab_id = "0";
    /**
     * Position of the selected tab. It is kept up to date so initNum can pass it to setShowTab
     * along with each count.
     */
    int state = 0;

    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;

    @Id(R.id.content)
    private LinearLayout content;

    @Id(R.id.no_data)
    private TextView no_data;

    ICruiseTaskPresenter iCruiseTaskPresenter;

    @Override
    public void initView() {
        id_title.setText("巡航任务");
        initData();
    }

    @Override
    public void initPresenterComple() {
        iCruiseTaskPresenter = new CruiseTaskPresenter(this, this, content);
        iCruiseTaskPresenter.initXrfreshView(xrefresh);
    }


    public void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing extra or key leaves 0, the first tab; a value outside 0..3 makes
            // tab_state_list.get throw.
            state = bundle.getInt("state");
        }


        tab_state_list = new ArrayList<String>() {
            {
                add("0");
                add("10");
                add("30");
                add("40");
            }
        };
        tab_str_list = new ArrayList<String>() {
            {
                add("未开始");
                add("进行中");
                add("已取消");
                add("已完成");
            }
        };

        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        select_tag_view.setTabNumShow(4);

        select_tag_view.initView(tab_str_list);
        select_tag_view.setShowTab(state);
        // Derives the status code from the start tab, for example state 3 gives "40".
        tab_id = tab_state_list.get(state);
    }

    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            // state is updated before reloading, so counts that come back from this request are
            // applied with the new selection.
            state = position;
            tab_id = tab_state_list.get(position);
            iCruiseTaskPresenter.init(tab_id, 1);
            xrefresh.startRefresh();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // The presenter must exist here, and the list is reloaded from page 1 each time the screen
        // returns.
        iCruiseTaskPresenter.init(tab_id, 1);
        xrefresh.startRefresh();
    }

    @Override
    public void onRequestStart(boolean isLoadAnim) {
        if (isLoadAnim)
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    /**
     * A null bean changes nothing. Only counts above zero are written, so a zero count leaves that
     * tab as it was. For example, ready 3 and processing 0 update only tab 0.
     */
    @Override
    public void initNum(TaskNumBean taskNumBean) {
        if (taskNumBean != null) {
            if(taskNumBean.getReady()>0){
                select_tag_view.setShowTab(state,0,taskNumBean.getReady());

            }
            if(taskNumBean.getProcessing()>0){
                select_tag_view.setShowTab(state,1,taskNumBean.getProcessing());

            }
            if(taskNumBean.getClosed()>0){
                select_tag_view.setShowTab(state,2,taskNumBean.getClosed());

            }
            if(taskNumBean.getCompleted()>0){
                select_tag_view.setShowTab(state,3,taskNumBean.getCompleted());

            }
        }
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtil.show(this, msg);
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
    public void isEmptyView(List<CruiseTaskListBean> cruiseTasks) {
        // A null or empty list hides the content and shows the no-data text.
        if(cruiseTasks!=null&&cruiseTasks.size()>0){
            content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        }else{
            content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }
    }
}
