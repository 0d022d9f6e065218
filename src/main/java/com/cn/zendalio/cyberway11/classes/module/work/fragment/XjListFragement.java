/*
 * Shows a pull-to-refresh list whose rows are built by an XjListPresenter directly into the
 * content layout. initView calls the presenter, so it relies on initPresenterComple having already
 * created it with the activity, this view and the content container. initView then gives the
 * refresh widget to the presenter, passes on the "status" argument and starts a refresh. The
 * presenter reports back through showMessage and the request start and end callbacks.
 */
package com.cn.zendalio.cyberway11.classes.module.work.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XScrollView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseFragment;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IXjListView;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.XjListPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IXjListPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.gzcf.YunZhuEmployee.R;

@Layout(R.layout.xj_fragement)
public class XjListFragement extends BaseFragment implements IXjListView {
    IXjListPresenter mIXjListPresenter;

    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Id(R.id.xscrollView)
    private XScrollView xscrollView;
    @Id(R.id.content)
    private LinearLayout content;

    @Override
    public void initView() {
        xscrollView.setOnScrollListener(new XScrollView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(ScrollView view, int scrollState, boolean scrollBottomState) {
            }

            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {
            }
        });
        //初始化上下篷
        mIXjListPresenter.initXrfreshView(xrefresh);
        // Without arguments the status stays "", but Bundle.getString returns null when the
        // "status" key is absent, so the presenter can receive null.
        Bundle arguments = getArguments();
        String orderStatus = "";
        if (arguments != null) {
            orderStatus = arguments.getString("status");
        }
        mIXjListPresenter.initOrderState(orderStatus);
        // The refresh starts only after the presenter knows the status, so the first load already
        // uses it.
        xrefresh.startRefresh();
    }

    @Override
    public void initPresenterComple() {
        mIXjListPresenter = new XjListPresenter(getActivity(), this, content);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.show(getActivity(), message);
    }

    @Override
    public void onRequestStart(boolean isToast) {
        // The progress dialog appears only when isToast is true, but onRequestEnd always cancels
        // it.
        if (isToast) {
            AlertDialogUtil.showProgressDlg(getActivity(), R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(getActivity());
    }
}
