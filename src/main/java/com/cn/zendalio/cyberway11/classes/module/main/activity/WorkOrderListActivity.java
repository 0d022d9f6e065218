/*
 * Shows the work order pool list. The presenter created in initPresenterComple fills the content
 * layout inside the pull-to-refresh view and reports back through the IWorkOrderListView callbacks
 * for toasts, the progress dialog and the empty state. A refresh starts on every onResume and
 * whenever a "refresh_workorderlist" broadcast arrives, through a receiver registered in initView
 * and unregistered in onDestroy. initView uses the presenter, so initPresenterComple must have run
 * first.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XScrollView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IWorkOrderListView;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.WorkOrderPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IWorkOrderPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.gzcf.YunZhuEmployee.R;

@Layout(R.layout.activity_work_order)
@Head(R.layout.activity_head)
public class WorkOrderListActivity extends BaseActivity implements IWorkOrderListView {

    @Id(R.id.id_title)
    private TextView id_title;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    @Id(R.id.content)
    private LinearLayout content;

    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;

    @Id(R.id.xscrollView)
    private XScrollView xscrollView;

    @Id(R.id.no_data)
    private TextView no_data;

    /**
     * Null until initPresenterComple runs, and initView dereferences it.
     */
    IWorkOrderPresenter iWordOrderPresenter;

    /**
     * Set only by registerReceiver, and stays null if that never ran; the unregister guard relies
     * on this.
     */
    private RefreshCastReceiver receiver;

    @Override
    public void initView() {
        // The title reads "work order pool".
        id_title.setText("工单池");
        registerReceiver();
        // Both callbacks are empty, so scrolling triggers nothing here.
        xscrollView.setOnScrollListener(new XScrollView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(ScrollView view, int scrollState, boolean isScrolling) {

            }

            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {

            }
        });

        // Hands the refresh view and the row container to the presenter; this activity never adds
        // rows itself, only the empty-state view in noData.
        iWordOrderPresenter.initXrfreshView(this,xrefresh,content);
    }

    @Override
    public void initPresenterComple() {
        iWordOrderPresenter = new WorkOrderPresenter(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the list each time the screen comes to the foreground, including the first show
        // after creation.
        xrefresh.startRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.id_title_menu:
                finish();
                break;
        }
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.show(this,msg);
    }

    @Override
    public void onRequestStart(boolean progress) {
        // With progress false no dialog is shown, yet onRequestEnd still calls cancelDlg
        // unconditionally.
        if(progress){
            AlertDialogUtil.showProgressDlg(this,R.drawable.frame_loading,true,"请稍后...",true);
        }
    }

    @Override
    public void onRequestEnd(Context context) {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void noData() {
        // Clears every row before showing the placeholder, so an empty result replaces stale rows
        // rather than sitting below them.
        content.removeAllViews();
        content.addView(no_data);
        no_data.setVisibility(View.VISIBLE);
    }

    /**
     * 接收广播
     */
    public void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        // Any broadcast carrying this action starts a reload through RefreshCastReceiver.
        filter.addAction("refresh_workorderlist");
        receiver = new RefreshCastReceiver();
        registerReceiver(receiver,filter);
    }

    /**
     * 取消广播
     */
    public void unregisterBrocastCastReceiver(){
        // Skips the call when no receiver was ever registered, since unregisterReceiver throws for
        // a receiver it does not know.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }
    class RefreshCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Receivers registered without a handler run on the main thread, so starting the
            // refresh view from here is allowed.
            xrefresh.startRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterBrocastCastReceiver();
    }


}
