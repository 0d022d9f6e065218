/*
 * Lists the user's work orders under four status tabs. initData reads the starting tab index from
 * the "state" extra. It builds the tab labels and a parallel list of status codes, connects
 * SelectTagView, and shows the starting tab's fragment. Each tab selection puts a new
 * MyWorkFragement in the lv container, and that fragment's "status" argument is the code at the
 * same index as the tab.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IMyWorkOrderView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.WorkOrderBean;
import com.cn.zendalio.cyberway11.classes.module.main.fragement.MyWorkFragement;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.MyWorkOrderPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IMyWordOrderPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.view.SelectTagView;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.gzcf.YunZhuEmployee.R;

import java.util.ArrayList;
import java.util.List;

@Layout(R.layout.activity_my_work_order)
@Head(R.layout.activity_head)
public class MyWorkOrderActivity extends BaseActivity implements IMyWorkOrderView {
    @Id(R.id.id_title_menu)
    @Click
    private ImageView id_title_menu;
    @Id(R.id.id_title)
    private TextView id_title;

    @Id(R.id.select_tag_view)
    private SelectTagView select_tag_view;

    @Id(R.id.content)
    private LinearLayout content;


    @Id(R.id.lv)
    private LinearLayout lv;

    IMyWordOrderPresenter iMyWordOrderPresenter;

    private List<String> tab_string_list;

    private List<String> tab_state_list;


    /**
     * getInt yields 0 when the key is absent, so the "全部" tab is the default.
     */
    public int jumpStatePosition = 0;

    @Override
    public void initView() {
        id_title.setText("我的工单");
        initData();
    }

    private void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            jumpStatePosition = extras.getInt("state");
        }
        // Each index matches a tab label: "" goes with 全部, "0" with 待处理, "1" with 已挂单 and "2" with
        // 已完成.
        final List<String> status = new ArrayList<String>() {
            {

                add("");
                add("0");
                add("1");
                add("2");
            }
        };
        tab_string_list = new ArrayList<String>() {
            {
                add("全部");
                add("待处理");
                add("已挂单");
                add("已完成");

            }
        };
        tab_state_list = status;
        data_list = new ArrayList<>();
        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        select_tag_view.initView(tab_string_list);
        select_tag_view.setShowTab(jumpStatePosition);
        initFragementView();
    }


    private List<WorkOrderBean> data_list;
    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            // The tab position indexes the code list directly, e.g. position 2 (已挂单) gives status
            // "1".
            String selectedStatus = tab_state_list.get(position);
            addFragement(selectedStatus);
        }
    };


    @Override
    public void initPresenterComple() {
        iMyWordOrderPresenter = new MyWorkOrderPresenter(this);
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
     * 初始化Fragment
     */
    public void initFragementView() {
        // Each handled position 0 to 3 uses the code at the same index. Any other value adds no
        // fragment, so the list stays empty until a tab is chosen.
        if (jumpStatePosition == 0) {
            addFragement(tab_state_list.get(0));
        } else if (jumpStatePosition == 1) {
            addFragement(tab_state_list.get(1));

        } else if (jumpStatePosition == 2) {
            addFragement(tab_state_list.get(2));
        } else if (jumpStatePosition == 3) {
            addFragement(tab_state_list.get(3));
        }
    }

    /**
     * @param selectedStatus 任务状态
     */
    public void addFragement(String selectedStatus) {
        // Clears any views left in the container before the fragment transaction uses it.
        lv.removeAllViews();
        MyWorkFragement orderFragment = new MyWorkFragement();
        Bundle bundle = new Bundle();
        bundle.putString("status", selectedStatus);
        orderFragment.setArguments(bundle);
        // replace drops whatever fragment is in R.id.lv, so only one status list is shown. commit
        // runs asynchronously.
        getSupportFragmentManager().beginTransaction().replace(R.id.lv, orderFragment).commit();
    }
}
