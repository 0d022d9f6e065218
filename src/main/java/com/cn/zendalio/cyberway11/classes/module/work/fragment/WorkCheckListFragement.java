/*
 * Shows a list of check work orders, filtered by a status string, inside a pull-to-refresh scroll
 * view backed by a presenter. initPresenterComple creates the presenter, gives it the status from
 * the arguments and starts a refresh at once. initView hands the refresh view and content
 * container to the presenter. Request start and end from the presenter are shown as a progress
 * dialog, and messages as toasts.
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
import com.cn.zendalio.cyberway11.classes.module.work.fragment.iView.IWorkCheckListFragementView;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.WorkCheckListFragementPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IWorkCheckListFragementPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.gzcf.YunZhuEmployee.R;

@Layout(R.layout.fragement_check_list)
public class WorkCheckListFragement extends BaseFragment implements IWorkCheckListFragementView {
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Id(R.id.xscrollView)
    private XScrollView xscrollView;
    @Id(R.id.content)
    private LinearLayout content;
    IWorkCheckListFragementPresenter mIWorkCheckListFragementPresenter;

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
        mIWorkCheckListFragementPresenter.initXrfreshView(getActivity(), xrefresh, content);
    }

    @Override
    public void initPresenterComple() {
        // Both the presenter and the injected xrefresh view must exist here, because this method
        // uses them straight away.
        mIWorkCheckListFragementPresenter = new WorkCheckListFragementPresenter(this);
        Bundle bundle = getArguments();
        // Stays an empty string only when there are no arguments; if a bundle exists without the
        // key, Bundle.getString returns null and that null is what the presenter gets.
        String status = "";
        if (bundle != null) {
            status = bundle.getString("status");
        }
        mIWorkCheckListFragementPresenter.initOrderState(status);
        // Refreshing right here, not in initView, means loading starts as soon as the presenter
        // knows which status to fetch.
        xrefresh.startRefresh();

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
        // A false argument shows no dialog, but onRequestEnd still cancels any dialog that is
        // open.
        if (b) {

            AlertDialogUtil.showProgressDlg(getActivity(), R.drawable.frame_loading, true, "请稍后...", true);
        }

    }

    @Override
    public void onRequestEnd(Context context) {
        AlertDialogUtil.cancelDlg(getActivity());
    }
}
