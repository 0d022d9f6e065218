/*
 * Shows cruise problems filtered by one of three status tabs, with pull-to-refresh. initView sets
 * the title and builds the tabs from the optional "state" extra, which chooses the starting tab
 * and its status code. initPresenterComple creates the presenter, bound to the content container,
 * and gives it the refresh view. Each resume and each tab pick resets the presenter to the current
 * status code at page 1 and starts a refresh. The presenter reports back through the view
 * callbacks: progress dialog, error toast and the empty-state toggle.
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
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.ICruiseProblemView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.CruiseProblemBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.CruiseProblemPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.ICruiseProblemPresenter;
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
@Layout(R.layout.activity_cruise_problem)
public class CruiseProblemActivity extends BaseActivity implements ICruiseProblemView {

    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    @Id(R.id.id_title)
    private TextView id_title;

    @Id(R.id.select_tag_view)
    private SelectTagView select_tag_view;

    /**
     * Status codes that run parallel to tab_str_list, indexed by tab position: position 0 maps to
     * "0", 1 to "1" and 2 to "9".
     */
    private List<String> tab_state_list;
    private List<String> tab_str_list;
    /**
     * Status code sent to the presenter; the default "0" matches the first tab.
     */
    private String tab_id = "0";

    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;

    @Id(R.id.content)
    private LinearLayout content;

    @Id(R.id.no_data)
    private TextView no_data;

    private ICruiseProblemPresenter iCruiseProblemPresenter;

    @Override
    public void initView() {
        id_title.setText("巡航问题");
        initData();
    }

    @Override
    public void initPresenterComple() {
        iCruiseProblemPresenter = new CruiseProblemPresenter(this, this, content);
        iCruiseProblemPresenter.initXrfreshView(xrefresh);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume dereferences the presenter, so initPresenterComple must have run before it; the
        // list is reloaded from page 1 on every return to this screen.
        iCruiseProblemPresenter.init(tab_id, 1);
        xrefresh.startRefresh();
    }


    public void initData() {
        Bundle bundle = getIntent().getExtras();
        // Stays 0 when there are no extras, and Bundle.getInt also returns 0 for a missing key, so
        // the first tab is the fallback. A value outside 0..2 makes tab_state_list.get throw
        // IndexOutOfBoundsException.
        int state = 0;
        if (bundle != null) {
            state = bundle.getInt("state");
        }

        tab_state_list = new ArrayList<String>() {
            {
                add("0");
                add("1");
                add("9");
            }
        };
        tab_str_list = new ArrayList<String>() {
            {
                add("未开始");
                add("进行中");
                add("已完成");
            }
        };

        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        select_tag_view.setTabNumShow(3);

        select_tag_view.initView(tab_str_list);
        select_tag_view.setShowTab(state);
        // Derives the initial status code from the tab index, for example state 2 gives "9".
        tab_id = tab_state_list.get(state);



    }

    /**
     * Switching tabs updates tab_id first, so the presenter reload and the refresh both use the
     * newly selected status code.
     */
    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {

            tab_id = tab_state_list.get(position);
            iCruiseProblemPresenter.init(tab_id, 1);
            xrefresh.startRefresh();


        }
    };

    @Override
    public void showErrorMsg(String msg) {
        ToastUtil.show(this, msg);

    }

    @Override
    public void onRequestStart(boolean isLoadAnim) {
        // The progress dialog is shown only when the presenter asks for the load animation;
        // onRequestEnd cancels it either way.
        if (isLoadAnim)
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void isEmptyView(List<CruiseProblemBean> cruiseProblemList) {
        // A null or empty list hides the content container and shows the no-data text; any item
        // reverses that.
        if(cruiseProblemList!=null&&cruiseProblemList.size()>0){
            content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        }else{
            content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {

        // Only the title menu icon is handled, and it closes the screen.
        switch (v.getId()) {

            case R.id.id_title_menu:
                finish();
                break;
        }
    }
}
