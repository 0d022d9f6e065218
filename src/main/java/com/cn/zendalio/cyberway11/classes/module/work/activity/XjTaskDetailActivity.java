/*
 * Shows one inspection task's details, fetched by the "id" extra every time the activity resumes
 * and written to the views in fillData. The received flag drives the flow: while unreceived, the
 * status view acts as a claim button that disables itself and asks the presenter to receive the
 * form; once received it is hidden and scanning is allowed. The presenter is given the lv
 * container in init and told the received state in initStatus. Scan results from CaptureActivity
 * are sent with the task id to the presenter's QR lookup, and any error message re-enables the
 * claim button.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.CaptureActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IXjTaskDetailView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.XjDetail;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.XjTaskDetailPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IXjTaskDetailPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.gzcf.YunZhuEmployee.R;

import java.util.ArrayList;

/**
 * 类描述:巡检任务详情
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_xj_task_detail)
public class XjTaskDetailActivity extends BaseActivity implements IXjTaskDetailView{
    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Click
    @Id(R.id.id_right_bt)
    private ImageView id_right_bt;
    @Id(R.id.item_name)
    private TextView item_name;
    @Id(R.id.task_name)
    private TextView task_name;
    @Id(R.id.work_no)
    private TextView work_no;
    @Id(R.id.xj_person)
    private TextView xj_person;
    @Id(R.id.xj_start_time)
    private TextView xj_start_time;
    @Id(R.id.time_length)
    private TextView time_length;
    @Id(R.id.done_time)
    private TextView done_time;
    @Click
    @Id(R.id.status)
    private TextView status;
    @Id(R.id.lv)
    LinearLayout lv;
    @Click
    @Id(R.id.submit)
    private Button submit;

    /**
     * Task id from the last loaded detail, sent with each scanned code; null until fillData has
     * run.
     */
    private String taskId;

    IXjTaskDetailPresenter mIXjTaskDetailPresenter;
    static final String[] CAMERA = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    /**
     * Set by initStatus; the scan button refuses to open the scanner while this is false.
     */
    boolean isReceived = false;
    /**
     * Stays "" when the intent carries no extras.
     */
    String id="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        id_title.setText("巡检任务");
        id_right_bt.setImageResource(R.drawable.ico_home_nav_scan);
        id_right_bt.setVisibility(View.VISIBLE);
    }
    @Override
    public void initPresenterComple() {
        mIXjTaskDetailPresenter = new XjTaskDetailPresenter(this);
        // The presenter gets the lv container here, before onResume asks for the detail.
        mIXjTaskDetailPresenter.init(this,lv);
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
             id = bundle.getString("id");
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the received state and fields after returning from
        // another screen.
        mIXjTaskDetailPresenter.getXjDetail(id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.id_title_menu:
                finish();
                break;
            //领取任务
            case R.id.status:
                // Disabled before the request so repeated taps cannot send duplicate claims;
                // showErrorMsg enables it again.
                initButton(false);
                mIXjTaskDetailPresenter.getReceivedForm(id);
                break;

            //扫码，需先领取任务
            case R.id.id_right_bt:
                // Scanning is only allowed after the task has been received; otherwise an error
                // toast is shown.
                if(isReceived){
                    if (hasPersimmions(CAMERA)) {
                        Intent intent = new Intent(this, CaptureActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("type","1");
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 100);
                    } else {
                        getPersimmions(CAMERA);
                    }
                }else{
                    showErrorMsg("请先领取任务");
                }
                break;
        }
    }
    @Override
    public void onRequestStart(boolean isBack) {
        // The progress dialog appears only when isBack is true, while onRequestEnd always cancels
        // it.
        if(isBack){
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtil.show(this,msg);
        // Every error re-enables the claim button, undoing the initButton(false) from a claim tap.
        initButton(true);
    }

    @Override
    public void fillData(XjDetail data) {
        if(data != null){
            taskId = data.getId();
            // Received state is applied first so the claim button and the presenter match the
            // loaded task.
            initStatus(data.isReceived());
            item_name.setText(data.getCommunityName());
            task_name.setText(data.getName());
            work_no.setText(data.getWorkFormNo());
            done_time.setText(data.getCompleteTime());
            xj_start_time.setText(data.getInspectionStartDate()); //巡检开始时间
            if(data.getInspectionUser() != null){
                xj_person.setText(data.getInspectionUser().getName());
            }
            // Hours are shown with a unit suffix, e.g. 2 becomes "2小时".
            time_length.setText(data.getHourQuotas()+"小时");
        }
    }

    @Override
    public void initStatus(boolean isReceived) {
        this.isReceived  = isReceived;
        if(isReceived){
            status.setVisibility(View.GONE);
        }else{
            status.setVisibility(View.VISIBLE);
        }
        // The presenter is given the same state so its own view in lv follows the task status.
        mIXjTaskDetailPresenter.initStatus(isReceived);
    }

    @Override
    public void initButton(boolean isEableng) {
        status.setEnabled(isEableng);
    }

    //领取成功则重新请求数据
    //处理二维码扫描结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With request code 0, any returned data triggers a detail reload, and the method returns
        // without looking at scan results.
        if(requestCode ==0 && requestCode == 0 ){
            if(data != null){
                mIXjTaskDetailPresenter.getXjDetail(id);
            }
            return;
        }
        if(requestCode == 100){
            if(resultCode ==100){
                // Result code 100 from the scanner carries the decoded text in the "result" extra.
                String scanResult = data.getStringExtra("result");
                mIXjTaskDetailPresenter.getByQrcode(taskId,scanResult);
            }
        }
    }

    @Override
    public boolean hasPersimmions(String[] permissions) {
        // Returns false at the first missing permission; below API 23 permissions are granted at
        // install, so true is returned.
        if (Build.VERSION.SDK_INT >= 23) {
            for (int i = 0; i < permissions.length; i++) {
                if (checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        } else {
            return true;
        }
        return true;
    }


    //获取权限
    @SuppressLint("NewApi")
    public void getPersimmions(String[] permissions){
        // Only permissions not yet granted are requested, under code 1004; nothing happens below
        // API 23.
        if (Build.VERSION.SDK_INT >= 23) {
            ArrayList<String> needPermissions = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    needPermissions.add(permissions[i]);
                }
            }
            if(needPermissions.size() > 0){ //有权限没有通过，需要申请
                requestPermissions(needPermissions.toArray(new String[needPermissions.size()]), 1004);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
