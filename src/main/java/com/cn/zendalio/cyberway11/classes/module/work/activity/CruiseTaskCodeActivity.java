/*
 * Shows one cruise task's details and lets the user claim it and then scan checkpoint QR codes.
 * initPresenterComple reads state, id, type and overdue from the extras and builds the presenter
 * with the task id, state and type. initView reads state and type, which are assigned only in
 * initPresenterComple. Each resume starts a refresh, and the presenter fills the details through
 * initData. The claim button disables itself and calls getReceivedTask; initButton marks the task
 * claimed, while showErrorMsg re-enables the button. Scanning needs both permissions and a claimed
 * task, then starts CaptureActivity with request code 101; a 101 result passes its "result" string
 * to getByQrcode.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.CaptureActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.ICruiseTaskCodeView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.CruiseCodeBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.CruiseTaskCodePresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.ICruiseTaskCodePresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.gzcf.YunZhuEmployee.R;

import java.util.ArrayList;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_cruise_task_item)
public class CruiseTaskCodeActivity extends BaseActivity implements ICruiseTaskCodeView {
    /**
     * Both storage-write and camera permissions must be granted before the scanner is opened.
     */
    static final String[] CAMERA = new String[]{

            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,

    };
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_right_bt)
    private ImageView id_right_bt;
    @Id(R.id.tv_title)
    private TextView tv_title;
    @Id(R.id.tv_responsible)
    private TextView tv_responsible;
    @Id(R.id.tv_finish_time)
    private TextView tv_finish_time;
    @Id(R.id.tv_location)
    private TextView tv_location;
    @Click
    @Id(R.id.status)
    private TextView status;

    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;

    @Id(R.id.content)
    private LinearLayout content;

    private ICruiseTaskCodePresenter iCruiseTaskCodePresenter;

    /**
     * Task status from the extras; 50 keeps the scan button from being made visible.
     */
    private int state;
    private boolean overdue;
    private String type;
    /**
     * Gates scanning. It is set only by initData, from the bean's received flag, and by initButton
     * after a claim.
     */
    private boolean isReceive = false;
    /**
     * If the extras lack "id", Bundle.getString returns null and replaces this empty default.
     */
    private String taskId = "";

    @Override
    public void initView() {

        // The "audit" type selects the verification title, and it also keeps the scan button from
        // being made visible.
        if ("audit".equals(type)) {
            id_title.setText("巡航核查");

        } else {
            id_title.setText("巡航3任务");

        }

        id_right_bt.setImageResource(R.drawable.ico_home_nav_scan);

        // The scan button is made visible only when the status is not 50 and the type is not
        // "audit"; otherwise its visibility is left as the layout sets it.
        if (state != 50 && !"audit".equals(type)) {
            id_right_bt.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void initPresenterComple() {
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            state = bundle.getInt("state");
            taskId = bundle.getString("id");
            type = bundle.getString("type");
            overdue = bundle.getBoolean("overdue");
        }
        iCruiseTaskCodePresenter = new CruiseTaskCodePresenter(this, this, content, taskId, state, type);
        iCruiseTaskCodePresenter.initXrfreshView(xrefresh);
    }

    @Override
    protected void onResume() {
        super.onResume();
        xrefresh.startRefresh();

    }

    @Override
    public void onRequestStart(boolean isLoadAnim) {
        if (isLoadAnim)
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtil.show(this, msg);
        // Re-enabling the claim button after any error lets a failed claim be retried.
        status.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.id_right_bt:
                if (hasPersimmions(CAMERA)) {
                    // A task that is not claimed gets a toast asking the user to claim it first,
                    // and no scanner opens.
                    if (isReceive) {
                        Intent intent = new Intent(this, CaptureActivity.class);
                        Bundle bundle = new Bundle();
                        // The scanner is started with the type "2" as a string extra;
                        // onActivityResult handles its answer under request code 101.
                        bundle.putString("type", String.valueOf(2));
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 101);
                    }else {
                        showErrorMsg("请先领取任务");

                    }

                } else {
                    // Only a permission request is made here; the scanner is not opened
                    // afterwards, so the user must tap again once permissions are granted.
                    getPersimmions(CAMERA);
                }

                break;
            case R.id.status:
                // Disabled until the presenter answers, so repeated taps do not send duplicate
                // claim requests.
                status.setEnabled(false);
                iCruiseTaskCodePresenter.getReceivedTask(taskId);
                break;
        }
    }

    @Override
    public void initData(CruiseCodeBean cruiseCodeBean) {
        tv_title.setText(cruiseCodeBean.getTaskName());
        tv_responsible.setText(cruiseCodeBean.getCheckUser());
        tv_finish_time.setText(cruiseCodeBean.getCompletedTime());
        tv_location.setText(cruiseCodeBean.getCommunityName());
        // A claimed task hides and disables the claim button and allows scanning. An unclaimed
        // task shows an enabled claim button and blocks scanning.
        if (cruiseCodeBean.isReceived()) {
            status.setVisibility(View.GONE);
            status.setText("已领取");
            status.setBackgroundResource(R.drawable.bg_cruise_status);
            status.setEnabled(false);
            isReceive = true;

        } else {
            status.setVisibility(View.VISIBLE);
            status.setText("领取");
            status.setEnabled(true);
            isReceive = false;
        }
    }

    @Override
    public void initButton() {
        status.setVisibility(View.GONE);
        status.setText("已领取");
        status.setEnabled(false);
        status.setBackgroundResource(R.drawable.bg_cruise_status);
        isReceive = true;
    }

    @Override
    public boolean getReceive() {
        // Exposes the claimed flag through the view interface.
        return isReceive;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only when both the request code and the result code are 101; the scanned text goes
        // to the presenter together with this task's id.
        if (requestCode == 101 && resultCode == 101) {
            String qrcode = data.getStringExtra("result");
            iCruiseTaskCodePresenter.getByQrcode(taskId, qrcode);
        }

    }

    @Override


    public boolean hasPersimmions(String[] permissions) {
        // Below API 23, permissions are granted at install time, so the check passes without
        // inspecting them. From API 23, any one denied permission returns false.
        if (Build.VERSION.SDK_INT >= 23) {
            for (int i = 0; i < permissions.length; i++) {
                if (checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    public void getPersimmions(String[] permissions) {
        if (Build.VERSION.SDK_INT >= 23) {
            // Collects only the permissions not yet granted, so ones already granted are not asked
            // for again.
            ArrayList<String> applyList = new ArrayList<String>();
            for (int i = 0; i < permissions.length; i++) {
                if (checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    applyList.add(permissions[i]);

                }
            }
            // The request is sent under code 1004 only when at least one permission is missing.
            if (applyList.size() > 0) {
                requestPermissions(applyList.toArray(new String[applyList.size()]), 1004);
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the default handling runs; no scan is started from the grant result.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
