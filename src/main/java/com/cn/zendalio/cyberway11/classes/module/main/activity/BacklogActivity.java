/*
 * Lists to-do items under filter tabs. initPresenterComple builds a BacklogPresenter around this
 * activity and the content container, attaches the XRefreshView and requests the tab types. The
 * types arrive in initBacklogType, which fills two parallel lists: tab names for the SelectTagView
 * and filter codes for the requests. Selecting a tab clears content and loads page 1 for that
 * filter; onResume reloads page 1 for the current filter. initNodata switches between the list and
 * the empty-data text.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IBacklogView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.BackLogTypeBean;
import com.cn.zendalio.cyberway11.classes.module.main.bean.BacklogBean;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.BacklogPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IBacklogPresenter;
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

/**
 * 待办事项
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_head_list)
public class BacklogActivity extends BaseActivity implements IBacklogView {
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
    IBacklogPresenter iBacklogPresenter;
    /**
     * The current filter code. It starts as "APP_WG", so a load made before any tab is selected
     * uses that filter.
     */
    private String tab = "APP_WG";
    /**
     * Tab labels and filter codes are kept index-aligned: position p in the tag view maps to
     * tab_state_list.get(p).
     */
    private List<String> tab_str_list = new ArrayList<>();
    private List<String> tab_state_list = new ArrayList<>();

    @Override
    public void initPresenterComple() {
        iBacklogPresenter = new BacklogPresenter(this, this, content);
        iBacklogPresenter.initXrfreshView(xrefresh);
        iBacklogPresenter.getBacklogType();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the first page each time the screen comes back, using the last selected filter.
        iBacklogPresenter.getBacklogList(1, tab);
    }

    @Override
    public void initView() {
        id_title.setText("待办事项");

    }

    @Override
    public void showErroeMsg(String msg) {
        ToastUtil.show(BacklogActivity.this, msg);
    }

    @Override
    public void initBacklogType(List<BackLogTypeBean> list) {
        // Both lists are cleared and rebuilt from the returned types, one entry per type.
        if (list != null && list.size() > 0) {
            tab_str_list.clear();
            tab_state_list.clear();
            for (int i = 0; i < list.size(); i++) {
                tab_state_list.add(list.get(i).getFilterType());
                tab_str_list.add(list.get(i).getName());
            }
        } else {
            // With no types returned, the screen offers a single 全部 tab mapped to "APP_WG", the
            // same as the default filter.
            tab_state_list.add("APP_WG");
            tab_str_list.add("全部");
        }
        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        select_tag_view.initView(tab_str_list);
        select_tag_view.setShowTab(0);
        if (list != null && list.size() > 0) {

            for (int i = 0; i < list.size(); i++) {
                // Each type's getSize value is passed for its tab index i; this only happens when
                // types were returned.
                select_tag_view.setShowTab(0, i, list.get(i).getSize());
            }
        }
    }

    @Override
    public void onRequestStart(boolean isComp) {
        if (isComp)
            AlertDialogUtil.showProgressDlg(BacklogActivity.this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(BacklogActivity.this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.id_title_menu) finish();
    }

    @Override
    public void initNodata(List<BacklogBean> list) {
        // An empty or null list hides content and shows no_data instead.
        if (list != null && list.size() > 0) {
            no_data.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);
        } else {
            no_data.setVisibility(View.VISIBLE);
            content.setVisibility(View.GONE);
        }

    }

    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            // Old rows are removed before the request, so the new page does not pile onto the
            // previous tab's items.
            content.removeAllViews();
            tab = tab_state_list.get(position);
            iBacklogPresenter.getBacklogList(1, tab);
        }
    };
}
