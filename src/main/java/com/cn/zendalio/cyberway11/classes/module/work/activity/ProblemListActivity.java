/*
 * Shows the problems reported for one patrol step. initView reads the "stepId" extra and asks
 * ProblemListPresenter once for that step's list; the presenter draws rows into the content layout
 * and calls back for the progress dialog, errors and the empty state. Unlike the screens that
 * reload in onResume, this list is fetched only when the screen is built.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IProblemListView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.ProblemBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.ProblemListPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IProblemListPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.gzcf.YunZhuEmployee.R;

import java.util.ArrayList;

/**
 * 问题列表: the problems already reported for the thing checked at one patrol step (extra
 * "stepId"); a row opens the problem detail.
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_problem_list)
public class ProblemListActivity extends BaseActivity implements IProblemListView {

    @Id(R.id.id_title)
    private TextView id_title;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;

    @Id(R.id.content)
    private LinearLayout content;

    @Id(R.id.no_data)
    private TextView no_data;

    private IProblemListPresenter iProblemListPresenter;

    @Override
    public void initPresenterComple() {
        // The presenter receives the activity as both context and view, and the content layout it
        // fills with rows.
        iProblemListPresenter = new ProblemListPresenter(this, this, content);
    }

    @Override
    public void initView() {
        id_title.setText("问题列表");
        iProblemListPresenter.initXrfreshView(xrefresh);
        // Defaults to "" when there are no extras. A bundle without the key gives null instead,
        // and either value is passed on as is.
        String stepId = "";
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            stepId = bundle.getString("stepId");
        }
        // One fetch per screen: nothing here reloads the list when the user comes back from a
        // problem's detail.
        iProblemListPresenter.getProblemList(stepId);
    }

    @Override
    public void onRequestStart(boolean show) {
        // With show false no dialog opens, yet onRequestEnd cancels the dialog either way.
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
    public void isEmptyView(ArrayList<ProblemBean.Problem> beans) {
        // A null list and an empty list both hide the content and show the no_data text.
        if (beans != null && beans.size() > 0) {
            content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the title-bar back button is handled here.
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
        }
    }
}
