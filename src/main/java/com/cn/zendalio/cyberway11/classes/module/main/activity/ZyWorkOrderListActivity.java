/*
 * Lists the work orders awaiting reinforcement, reusing the work order list layout.
 * ZyWorkOrderPresenter gets the refresh view and content container in initView and reports back
 * through the IZyWorkOrderListView callbacks for toasts and the progress dialog. Unlike the pool
 * list, it starts a refresh only once, when the presenter is created, with no onResume reload,
 * broadcast receiver or empty-state handling. initView needs the presenter, so initPresenterComple
 * must run first.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XScrollView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IZyWorkOrderListView;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.ZyWorkOrderPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IZyWorkOrderPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.gzcf.YunZhuEmployee.R;

@Layout(R.layout.activity_work_order)
@Head(R.layout.activity_head)
public class ZyWorkOrderListActivity extends BaseActivity implements IZyWorkOrderListView {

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

    /**
     * Null until initPresenterComple runs, and initView dereferences it.
     */
    IZyWorkOrderPresenter mZyWorkOrderPresenter;

    @Override
    public void initView() {
        id_title.setText("待增援工单");
        // Both callbacks are empty, so scrolling has no effect here.
        xscrollView.setOnScrollListener(new XScrollView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(ScrollView view, int scrollState, boolean isScrolling) {

            }

            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {

            }
        });

        mZyWorkOrderPresenter.initXrfreshView(this,xrefresh,content);
    }

    @Override
    public void initPresenterComple() {
        mZyWorkOrderPresenter = new ZyWorkOrderPresenter(this);
        // This is the only automatic load. Returning from another screen does not reload the list,
        // so changed orders appear only after another refresh.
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
        // With progress false no dialog is shown, yet onRequestEnd still cancels unconditionally.
        if(progress){
            AlertDialogUtil.showProgressDlg(this,R.drawable.frame_loading,true,"请稍后...",true);
        }
    }

    @Override
    public void onRequestEnd(Context context) {
        AlertDialogUtil.cancelDlg(this);
    }


}
