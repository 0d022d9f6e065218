/*
 * Shows a pull-to-refresh list of work orders whose loading is driven by
 * MyWorkOrderFragementPresenter. initPresenterComple creates the presenter. initView then hands it
 * the refresh view and content layout, passes the optional "status" argument and starts a first
 * refresh. A receiver registered on the host activity for the "refresh_workerlist" action restarts
 * the refresh each time that broadcast arrives, and onDestroy unregisters it. The presenter
 * reports request start, end and messages back through the view interface.
 */
package com.cn.zendalio.cyberway11.classes.module.main.fragement;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XScrollView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseFragment;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IMyWorkFragementOrderView;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.MyWorkOrderFragementPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IMyWorkFragementOrderPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.gzcf.YunZhuEmployee.R;

@Layout(R.layout.fragement_my_work_order)
public class MyWorkFragement extends BaseFragment implements IMyWorkFragementOrderView {

    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Id(R.id.xscrollView)
    private XScrollView xscrollView;
    @Id(R.id.content)
    private LinearLayout content;
    private RefreshCastReceiver receiver;
    IMyWorkFragementOrderPresenter mIMyWorkFragementOrderPresenter;

    @Override
    public void initView() {

        registerReceiver();
        xscrollView.setOnScrollListener(new XScrollView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(ScrollView view, int scrollState, boolean isFling) {

            }

            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {

            }
        });
        // mIMyWorkFragementOrderPresenter is set only in initPresenterComple, so that method must
        // run before initView or this call fails.
        mIMyWorkFragementOrderPresenter.initXrfreshView(getActivity(),xrefresh,content);
        Bundle b = getArguments();
        // Without arguments the status passed to the presenter stays the empty string, not null.
        String status = "";
        if(b!=null){
         status = getArguments().getString("status");
        }

        mIMyWorkFragementOrderPresenter.initOrderState(status);
        // The first load is started here as a refresh, the same call the broadcast receiver makes.
        xrefresh.startRefresh();
    }

    @Override
    public void initPresenterComple() {
        mIMyWorkFragementOrderPresenter  = new MyWorkOrderFragementPresenter(this);
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.show(getActivity(),msg);
    }

    @Override
    public void onRequestStart(boolean isCacheRequest) {
        // Only requests flagged as cache requests show the blocking progress dialog, while
        // onRequestEnd cancels the dialog after every request.
        if (isCacheRequest) {
            AlertDialogUtil.showProgressDlg(getActivity(), R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd(Context context) {
        AlertDialogUtil.cancelDlg(getActivity());
    }
    public void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("refresh_workerlist");
        receiver = new RefreshCastReceiver();
        // The receiver is registered on the activity rather than the fragment, so it must be
        // unregistered from that same activity when the fragment is destroyed.
        getActivity().registerReceiver(receiver,filter);
    }

    class RefreshCastReceiver extends  BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
           xrefresh.startRefresh();
        }
    }

    public void unregisterBrocastCastReceiver() {
        if(receiver!=null){
            // receiver stays null if initView never ran, and this check skips unregistering a
            // receiver that was never registered.
            getActivity().unregisterReceiver(receiver);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterBrocastCastReceiver();
    }
}
