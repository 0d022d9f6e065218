/*
 * Work report screen that sets its title, creates a WorkReportPresenter bound to itself and
 * implements the view callbacks. These show a progress dialog on loading requests, cancel it when
 * a request ends, toast errors and close the screen from the title menu icon. No request is issued
 * here; the presenter is only constructed.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IWorkReportView;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.WorkReportPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IWorkReportPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.gzcf.YunZhuEmployee.R;

/**
 * (工作报告)
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_work_report)
public class WorkReportActivity extends BaseActivity implements IWorkReportView{

    @Id(R.id.id_title)
    private TextView id_title;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    IWorkReportPresenter iWorkReportPresenter;


    @Override
    public void initView() {
        id_title.setText("工作报告");
    }

    @Override
    public void initPresenterComple() {
        // Passes this activity as the view that receives the presenter's callbacks.
        iWorkReportPresenter = new WorkReportPresenter(this);
    }

    @Override
    public void onRequestStart(boolean isLoading) {
        // Only requests flagged as loading show the dialog; onRequestEnd cancels it
        // unconditionally.
        if (isLoading){
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showErrorMsg(String errorMsg) {
        ToastUtil.show(this,errorMsg);
    }


    @Override
    public void onClick(View v) {
        // Only the title menu id is handled, and it closes the activity; any other clicked id
        // falls through without effect.
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
        }
    }
}
