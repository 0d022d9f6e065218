/*
 * Shows the content of a run work order inside a pull-to-refresh scroll view, with a presenter
 * doing the work. initPresenterComple creates the presenter. initView then passes the refresh view
 * and content container to it and, if the arguments carry a RunformDetailBean, hands it the order
 * status and bean. The presenter talks back through the IRunTaskContentView methods, which show
 * toasts and open or close a progress dialog around requests.
 */
package com.cn.zendalio.cyberway11.classes.module.work.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XScrollView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseFragment;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IRunTaskContentView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.RunformDetailBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.RunTaskContentFragementPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IRunTaskContentFragementOrderPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.gzcf.YunZhuEmployee.R;

@Layout(R.layout.fragment_run_task_detail)
public class RunTaskContentFragement extends BaseFragment implements IRunTaskContentView {
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Id(R.id.xscrollView)
    private XScrollView xscrollView;
    @Id(R.id.content)
    private LinearLayout content;
    /**
     * Assigned only in initPresenterComple, so that method must have run before initView calls
     * through this field.
     */
    IRunTaskContentFragementOrderPresenter mIRunTaskContentFragementOrderPresenter;

    @Override
    public void initView() {
        xscrollView.setOnScrollListener(new XScrollView.OnScrollListener() {
            @Override
            public void onScroll(int x, int y, int oldx, int oldy) {

            }

            @Override
            public void onScrollStateChanged(ScrollView scrollView, int state, boolean scrollEnable) {

            }
        });
        // Runs before the arguments are read, so the presenter already holds the views when
        // initOrderState fills them.
        mIRunTaskContentFragementOrderPresenter.initXrfreshView(getActivity(), xrefresh, content);
        Bundle bundle = getArguments();

        if (bundle != null) {
            // Bundle.getInt returns 0 when the "status" key is absent, so a missing status reaches
            // the presenter as 0.
            int status = bundle.getInt("status");
            RunformDetailBean runformDetailBean = (RunformDetailBean) bundle.getSerializable("runformDetailBean");
            // Without a bean the presenter gets no order state, and the content area is left to
            // whatever initXrfreshView set up.
            if (runformDetailBean != null) {
                mIRunTaskContentFragementOrderPresenter.initOrderState(status, runformDetailBean);
            }
        }

    }

    @Override
    public void initPresenterComple() {
        mIRunTaskContentFragementOrderPresenter = new RunTaskContentFragementPresenter(this);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void showMessage(String s) {
        ToastUtil.show(getActivity(), s);
    }

    @Override
    public void onRequestStart(boolean b) {
        // The dialog opens only when the presenter asks for it with true, while onRequestEnd below
        // always cancels it.
        if (b) {

            AlertDialogUtil.showProgressDlg(getActivity(), R.drawable.frame_loading, true, "请稍后...", true);
        }

    }

    @Override
    public void onRequestEnd(Context context) {
        AlertDialogUtil.cancelDlg(getActivity());
    }
}
