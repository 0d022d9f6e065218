/*
 * Shows the details of one work order, split across several section containers that the presenter
 * fills. The presenter is built with the refresh view and all sections. It then gets either the
 * order id or the added-worker id from the intent, and startRefresh starts the load. Through the
 * view callbacks the presenter toggles the materials button and its add permission, launches
 * screens for a result, and asks for refresh broadcasts. onActivityResult passes back the chosen
 * worker (request 101) and photos (233 or 666). A receiver on "refresh_workerDetail" restarts the
 * refresh, and leaving by the title button or the back key sends that same action when type is 0.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XScrollView;
import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IMyWorkOrderDetailView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.WordOrderDetail;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.MyWorkOrderDetailPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IMyWordOrderDetailPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.gzcf.YunZhuEmployee.R;

import java.util.ArrayList;

@Layout(R.layout.activity_work_order_detail)
@Head(R.layout.activity_head)
public class MyWordOrderDetailActivity extends BaseActivity implements IMyWorkOrderDetailView {
    @Id(R.id.id_title_menu)
    @Click
    private ImageView id_title_menu;
    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.id_over)
    @Click
    TextView id_over;
    @Id(R.id.xrefresh)
    private XRefreshView xRefreshView;
    @Id(R.id.xscrollView)
    private XScrollView xscrollView;
    @Id(R.id.content_working_state_lv)
    LinearLayout content_working_state_lv;
    @Id(R.id.content_working_no)
    LinearLayout content_working_no;
    @Id(R.id.audit_meterial_result)
    LinearLayout audit_meterial_result;
    @Id(R.id.content_repaid_lv)
    LinearLayout content_repaid_lv;
    @Id(R.id.content_addPerson_lv)
    LinearLayout content_addPerson_lv;
    @Id(R.id.qd_lv)
    LinearLayout qd_lv;
    @Id(R.id.content_after_photos)
    LinearLayout content_after_photos;
    @Id(R.id.ll_opt)
    LinearLayout ll_opt;


    IMyWordOrderDetailPresenter iMyWordOrderDetailPresenter;

    String id;

    /**
     * The default "" is replaced by getString whenever extras exist, even if the key is missing.
     */
    String addWorkerId = "";

    /**
     * Stays 0 when there are no extras or no "type" key. Only 0 makes sendRefreshBroadCastReceiver
     * broadcast.
     */
    int type = 0;


    private RefreshCastReceiver receiver;
    //工单是否可添加物料
    private boolean isCanAddwl = false;

    @Override
    public void initView() {
        registerReceiver();
        id_title.setText("工单详情");
        id_over.setText("物料单");
        id_over.setVisibility(View.GONE);
        // Resets the "sp_add_person" preference to an empty string each time this screen is built.
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_add_person", "");
        xscrollView.setOnScrollListener(new XScrollView.OnScrollListener() {
            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {

            }

            @Override
            public void onScrollStateChanged(ScrollView scrollView, int i, boolean b) {

            }
        });
    }

    @Override
    public void initPresenterComple() {
        iMyWordOrderDetailPresenter = new MyWorkOrderDetailPresenter(this);
        // The presenter needs these containers before setWorkOrderId and startRefresh, so they are
        // passed first.
        iMyWordOrderDetailPresenter.init(this, xRefreshView, content_working_state_lv, content_repaid_lv, content_working_no, audit_meterial_result,
                content_addPerson_lv, qd_lv, content_after_photos, ll_opt);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id");
            type = bundle.getInt("type");
            addWorkerId = bundle.getString("addWorkerId");
        }
        // Either id is enough to load; the error toast shows only when both are empty.
        if (StringUtil.isEmpty(id) && StringUtil.isEmpty(addWorkerId)) {
            ToastUtil.show(this, "工单编号错误");
        } else {
            iMyWordOrderDetailPresenter.setWorkOrderId(id, addWorkerId);
            // The load starts through the refresh view rather than a direct presenter call. The
            // "refresh_workerDetail" broadcast uses the same path.
            xRefreshView.startRefresh();
        }

    }

    @Override
    public void init(final WordOrderDetail wordOrderDetail) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_title_menu:
                // Broadcasts before finishing. Any receiver still registered for this action,
                // including other open instances of this screen, then restarts its refresh.
                sendRefreshBroadCastReceiver();
                finish();
                break;
            case R.id.id_over:
                Bundle bundle = new Bundle();
                // Prefers the order id and falls back to the added-worker id, e.g. an empty id and
                // an addWorkerId of "A1" send "A1". MyWlActivity reads it under "id".
                if (!StringUtil.isEmpty(id)) {
                    bundle.putString("id", id);
                } else {
                    bundle.putString("id", addWorkerId);
                }
                bundle.putBoolean("isCanAddwl", isCanAddwl);
                startActivityDefault(this, MyWlActivity.class, bundle);
                break;
        }
    }

    @Override
    public void showMessage(String s) {
        ToastUtil.show(this, s);
    }

    @Override
    public void onRequestStart(boolean b) {
        if (b == true) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", b);
        }
    }

    @Override
    public void onRequestEnd(Context context) {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void start(Intent intent) {
        // The request code 101 matches the worker branch in onActivityResult.
        startActivityForResult(intent, 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The worker branch checks only that data is non-null, not the result code, so any reply
        // carrying data is passed to initAllotWorker.
        if (requestCode == 101) {
            if (data != null) {
                String userId = data.getStringExtra("id");
                String userName = data.getStringExtra("name");
                iMyWordOrderDetailPresenter.initAllotWorker(userId, userName);
            }
        }
        if (resultCode == RESULT_OK) {
            // 233: 选择照片，666: 预览照片
            if (requestCode == 233 || requestCode == 666) {
                // photos stays null when no data came back, and the presenter receives that null.
                ArrayList<String> photos = null;
                if (data != null) {
                    photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                }
                iMyWordOrderDetailPresenter.updatePhotoArrayList(photos);
            }
        }
    }

    /**
     * 注册广播
     */
    public void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("refresh_workerDetail");
        receiver = new RefreshCastReceiver();
        registerReceiver(receiver, intentFilter);
    }


    class RefreshCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            //刷新页面
            xRefreshView.startRefresh();
        }
    }


    /**
     * 解除注册广播
     */
    public void unregisterBrocastCastReceiver() {
        if (receiver != null) {
            unregisterReceiver(receiver);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterBrocastCastReceiver();
    }


    @Override
    public void sendRefreshBroadCastReceiver() {
        // Broadcasts only for type 0; other types leave without asking for a refresh.
        if (type == 0) {
            Intent intent = new Intent();
            intent.setAction("refresh_workerDetail");
            sendBroadcast(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is KEYCODE_BACK. The super call still runs, so the normal back handling
        // continues after the broadcast.
        if (keyCode == 4) {
            sendRefreshBroadCastReceiver();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void isShowWlOrder(int flag, boolean isShow, int type) {
        // Here the parameter type hides the field of the same name. Adding materials is blocked
        // for flag 3 or type 4 to 7, e.g. flag 1 with type 2 allows it and flag 3 with type 2 does
        // not.
        if (isShow) {
            id_over.setVisibility(View.VISIBLE);
            if (flag == 3 || type == 4 || type == 5 || type == 6 || type == 7) {
                isCanAddwl = false;
            } else {
                isCanAddwl = true;
            }
        } else {
            // When hidden, isCanAddwl keeps whatever value it had before.
            id_over.setVisibility(View.GONE);
        }
    }
}
