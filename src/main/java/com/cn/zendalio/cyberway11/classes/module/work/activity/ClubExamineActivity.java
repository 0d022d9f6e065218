/*
 * Lists club join requests in three tabs and loads them through IClubExaminePresenter, which fills
 * the content layout and drives the pull-to-refresh view. Each tab index maps to a status filter
 * string that initData chooses from the user's club roles, and tab_id is kept as the filter of the
 * tab at index state. onResume and tab taps both request page 1 of the current filter. isEmptyView
 * switches between the list and the no-data text.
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
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IClubExamineView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.ClubExamineBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.ClubExaminePresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IClubExaminePresenter;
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
 * Effect: 入会审核
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_club_examine)
public class ClubExamineActivity extends BaseActivity implements IClubExamineView {
    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.content)
    private LinearLayout content;
    @Id(R.id.select_tag_view)
    private SelectTagView select_tag_view;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Id(R.id.no_data)
    private TextView no_data;

    /**
     * Created in initPresenterComple and used by onResume and the tab listener.
     */
    private IClubExaminePresenter iClubExaminePresenter;
    /**
     * The filter string sent to the presenter; it may hold several comma-separated statuses, such
     * as "2,3,4".
     */
    private String tab_id = "1";
    private List<String> tab_state_list;
    private List<String> tab_str_list;
    /**
     * Indexes tab_state_list and tab_str_list, so it must lie between 0 and 2.
     */
    private int state = 0;//当前第几个tab

    @Override
    public void initView() {
        id_title.setText("入会审核");
    }

    @Override
    public void initPresenterComple() {
        // initData runs first so that tab_id and state reflect the extras before any load.
        initData();
        iClubExaminePresenter = new ClubExaminePresenter(this, this, content);
        iClubExaminePresenter.initXrfreshView(xrefresh);
    }

    /**
     * Every resume, including a return from another screen, reloads page 1 of the current tab.
     */
    @Override
    protected void onResume() {
        super.onResume();
        iClubExaminePresenter.getClubExamineList(tab_id, 1, state);
    }

    public void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing "state" key reads as 0, the first tab.
            state = bundle.getInt("state");
        }

        // Default filters, kept when the user is neither club leader nor club manager.
        tab_state_list = new ArrayList<String>() {{
            add("1");
            add("2");
            add("-1");
        }};

        //按角色设置各tab对应的状态
        if (isClubLeader() && isClubManager()) {
            // Example with state 0: a user with both roles gets tab_id "1,3", a leader only gets
            // "3", and a manager only gets "1".
            tab_state_list = new ArrayList<String>() {{
                add("1,3");
                add("2,3,4");
                add("-1");
            }};
        } else {
            if (isClubLeader()) {
                tab_state_list = new ArrayList<String>() {{
                    add("3");
                    add("2");
                    add("-1");
                }};
            } else if (isClubManager()) {
                tab_state_list = new ArrayList<String>() {{
                    add("1");
                    add("2,3,4");
                    add("-1");
                }};
            }
        }


        // Tab labels, in the same order as the filters, so index i in one list matches index i in
        // the other.
        tab_str_list = new ArrayList<String>() {{
            add("待审核");
            add("已同意");
            add("已拒绝");
        }};

        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        select_tag_view.setTabNumShow(3);
        select_tag_view.initView(tab_str_list);
        select_tag_view.setShowTab(state);

        // get throws for a state outside 0 to 2, since every filter list has three entries.
        tab_id = tab_state_list.get(state);
    }

    //tab点击时
    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        // Keeping state in step with the tapped tab means the next onResume reloads the same tab.
        @Override
        public void onTabSelect(int position) {

            tab_id = tab_state_list.get(position);
            state = position;

            iClubExaminePresenter.getClubExamineList(tab_id, 1, position);
        }
    };

    @Override
    public void showErrorMsg(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void onRequestStart(boolean isFirst) {
        if (isFirst)
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    /**
     * A null or empty page hides the list and shows the no-data text.
     */
    @Override
    public void isEmptyView(List<ClubExamineBean> list) {
        if (list != null && list.size() > 0) {
            content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
        }
    }
}
