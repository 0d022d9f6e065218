/*
 * Lists the user's repair reports in two tabs, unprocessed and processed, and lets them add a
 * report or open one. initView dereferences iMyRepairPresenter, which only initPresenterComple
 * assigns, so that must run first. Each tab switch and each onResume asks the presenter for the
 * list of a tab; results arrive through updateData, which replaces data_list, or loadMoreData,
 * which appends to it, and either one rebuilds every row in the content container. Tapping a row
 * opens MyRepairDetailActivity with that report's id.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.DateUtils;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IMyRepairView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.RepairBean;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.MyRepairPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IMyRepairPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.view.SelectTagView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.SortBean;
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
@Layout(R.layout.activity_my_repair)
public class MyRepairActivity extends BaseActivity implements IMyRepairView {

    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Id(R.id.id_title)
    private TextView id_title;

    @Id(R.id.id_title_menu)
    @Click
    private ImageView id_title_menu;

    @Id(R.id.id_over)
    @Click
    private TextView id_over;

    @Id(R.id.content)
    private LinearLayout content;

    @Id(R.id.no_data)
    private TextView no_data;

    @Id(R.id.select_tag_view)
    private SelectTagView select_tag_view;

    /**
     * Tab labels in position order: 0 is 未处理, 1 is 已处理.
     */
    private List<String> tab_str_list;
    /**
     * Reports currently drawn; created in initData(), so the tab listener and the data callbacks
     * need that to have run first.
     */
    private List<RepairBean> data_list;

    IMyRepairPresenter iMyRepairPresenter;

    /**
     * Position of the selected tab, kept so onResume reloads the same tab; it only changes in the
     * tab listener.
     */
    private int tab = 0;//未处理

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            // Opens AddRepairActivity with no extras; when this screen comes back, onResume
            // reloads the current tab.
            case R.id.id_over:
                //跳转到新增
                getToActivity(AddRepairActivity.class, null);
                break;
        }
    }

    //监听
    private ArrayList<SortBean> optionsItems = new ArrayList<>();
    /**
     * Clears the rows and the no-data label before requesting the chosen tab, so the previous
     * tab's rows are not left on screen while the request runs.
     */
    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            tab = position;
            data_list.clear();
            no_data.setVisibility(View.GONE);
            content.removeAllViews();
            iMyRepairPresenter.getRepairList(position, 1);
        }
    };


    @Override
    public void initView() {
        id_title.setText("我的报修");
        id_over.setVisibility(View.VISIBLE);
        id_over.setText("新增");
        iMyRepairPresenter.initXrfreshView(xrefresh);
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen comes to the front, including the first start, and makes the
        // same request as the tab listener for the last chosen tab.
        iMyRepairPresenter.getRepairList(tab, 1);
    }

    @Override
    public void initPresenterComple() {
        iMyRepairPresenter = new MyRepairPresenter(this);
    }

    @Override
    public void showErroeMsg(String msg) {
        ToastUtil.show(this, msg);
    }

    /**
     * Reads the starting tab from the "state" int extra, which is 0 when there are no extras or no
     * such key; data_list is created and the listener attached before setShowTab selects that tab.
     */
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        int state = 0;
        if (bundle != null) {
            state = bundle.getInt("state");
        }

        tab_str_list = new ArrayList<String>() {{
            add("未处理");
            add("已处理");
        }};
        data_list = new ArrayList<>();
        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        select_tag_view.setTabNumShow(2);
        select_tag_view.initView(tab_str_list);
        select_tag_view.setShowTab(state);
    }

    @Override
    public void updateData(List<RepairBean> data_list) {
        // Clearing first and copying only a non-empty list means a null or empty result leaves
        // data_list empty, which shows the no-data label.
        this.data_list.clear();
        if (data_list != null && data_list.size() > 0) {
            this.data_list.addAll(data_list);
        }
        initData(this.data_list);
    }

    @Override
    public void loadMoreData(List<RepairBean> data_list) {
        // Appends to the reports already loaded and redraws all of them, not only the new ones.
        this.data_list.addAll(data_list);
        initData(this.data_list);
    }

    @Override
    public void onRequestStart(boolean isDialog) {
        // Only requests that ask for a dialog get the progress dialog, while onRequestEnd cancels
        // in either case.
        if (isDialog) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    private void initNodata(List<RepairBean> data) {
        if (data != null && data.size() > 0) {
            no_data.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);
        } else {
            no_data.setVisibility(View.VISIBLE);
            content.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the whole list: removes all rows, switches between the no-data label and the
     * container, then inflates one activity_work_order_item row per report.
     */
    private void initData(List<RepairBean> data) {
        content.removeAllViews();
        initNodata(data);
        for (int i = 0; i < data.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.activity_work_order_item, null);
            TextView tittle = view.findViewById(R.id.tittle);
            TextView time = view.findViewById(jiguang.chat.R.id.time);
            TextView problem = view.findViewById(R.id.problem);
            TextView status = view.findViewById(R.id.status);
            // This local TextView named content hides the LinearLayout field, which is why rows
            // are added through this.content below.
            TextView content = view.findViewById(R.id.content);
            TextView address = view.findViewById(R.id.address);
            // Final so each row's click listener keeps its own report.
            final RepairBean repairBean = data.get(i);
            tittle.setText(repairBean.getFormType());
            time.setText(DateUtils.getHowLongTime(repairBean.getReportTime()));
            status.setText(repairBean.getEmergencyLevel());
            // An emergency level of "普通" gets the bg_yiban background and any other level gets the
            // status background, which a null level also gets.
            if ("普通".equals(repairBean.getEmergencyLevel())) {
                status.setBackgroundResource(R.drawable.bg_yiban);
            } else {
                status.setBackgroundResource(R.drawable.status);
            }
            // Only a null maintain item hides the problem line; an empty string still shows it.
            if (repairBean.getMaintainItem() == null) {
                problem.setVisibility(View.GONE);
            } else {
                problem.setVisibility(View.VISIBLE);
                problem.setText(repairBean.getMaintainItem());
            }
            content.setText(repairBean.getContentText());
            address.setText(repairBean.getAddress());

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The detail screen receives the report id under the "formId" key.
                    bundle.putString("formId", repairBean.getId());
                    getToActivity(MyRepairDetailActivity.class, bundle);
                }
            });

            this.content.addView(view);
        }
    }
}
