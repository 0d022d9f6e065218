/*
 * Shows a maintenance task's details and lets the user mark the task as received.
 * initPresenterComple reads "id" and "type" from the extras, creates the presenter with lv and
 * type, and sets the labels; type "1" switches them to the check wording. Each onResume requests
 * the detail again, which arrives in fillData and sets the received state through initStatus.
 * Tapping status disables it and calls getReceivedForm, and showErrorMsg enables it again.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IDeviceMainTainDetailView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.DeviceMainTainDetailBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.DeviceMainTainDetailPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IDeviceMainTainDetailPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.gzcf.YunZhuEmployee.R;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_device_maintain_detail)
public class DeviceMainTainDetailActivity extends BaseActivity implements IDeviceMainTainDetailView {

    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    @Id(R.id.xj_person)
    private TextView xj_person;
    @Id(R.id.xj_person_desc)
    private TextView xj_person_desc;
    @Id(R.id.xj_start_time)
    private TextView xj_start_time;
    @Id(R.id.xj_start_time_desc)
    private TextView xj_start_time_desc;
    @Id(R.id.item_name)
    private TextView item_name;
    @Id(R.id.work_no)
    private TextView work_no;
    @Id(R.id.task_name)
    private TextView task_name;
    @Id(R.id.done_time)
    private TextView done_time;
    @Id(R.id.time_length)
    private TextView time_length;
    @Click
    @Id(R.id.status)
    private TextView status;
    @Click
    @Id(R.id.submit)
    private Button submit;
    @Id(R.id.lv)
    LinearLayout lv;

    IDeviceMainTainDetailPresenter iDeviceMainTainDetailPresenter;
    /**
     * Reflects the last initStatus call and is forced to true for type "1".
     */
    boolean isReceived = false;
    /**
     * Stays "" only when there are no extras at all. A bundle without "id" sets it to null before
     * getDetail uses it.
     */
    String id = "";
    String type;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initPresenterComple() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id");
            type = bundle.getString("type");
        }
        iDeviceMainTainDetailPresenter = new DeviceMainTainDetailPresenter(this);
        // type is passed to the presenter as well as used for labels, so both work from the same
        // mode value.
        iDeviceMainTainDetailPresenter.init(this, lv, type);
        //type 1 是保养核查，其余是保养
        if ("1".equals(type)) {
            id_title.setText("保养核查任务");
            xj_person_desc.setText("核查负责人：");
            xj_start_time_desc.setText("核查开始日期：");
        } else {
            id_title.setText("保养任务");
            xj_person_desc.setText("保养负责人：");
            xj_start_time_desc.setText("保养开始日期：");
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from another screen refreshes the task and its
        // status. It depends on the presenter created in initPresenterComple.
        iDeviceMainTainDetailPresenter.getDetail(id);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.status:
                // status is disabled before the request so repeated taps cannot send it again
                // while it is pending. Only initButton(true), called from showErrorMsg, enables it
                // again.
                initButton(false);
                iDeviceMainTainDetailPresenter.getReceivedForm(id);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestStart(boolean showDialog) {
        if (showDialog) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showErrorMsg(String str) {
        ToastUtil.show(this, str);
        // Every error re-enables status, including errors that did not start from a status tap.
        initButton(true);
    }

    private String taskId;

    @Override
    public void fillData(DeviceMainTainDetailBean bean) {
        // A null bean leaves the screen as it was.
        if (bean != null) {
            taskId = bean.getId();
            initStatus(bean.isReceived());//status初始化
            item_name.setText(bean.getCommunityName());
            task_name.setText(bean.getName());
            work_no.setText(bean.getWorkFormNo());
            done_time.setText(bean.getCompleteTime());
            time_length.setText(bean.getHourQuotas() + "分钟");
            // Check tasks show the spot checker and actual end date; other tasks show the
            // executing user and start date. The person text is left unchanged when that user is
            // null.
            if ("1".equals(type)) {
                if (bean.getSpotChecker() != null)
                    xj_person.setText(bean.getSpotChecker().getName());
                xj_start_time.setText(bean.getActuallyEndDate());
            } else {
                if (bean.getExecUser() != null)
                    xj_person.setText(bean.getExecUser().getName());
                xj_start_time.setText(bean.getStartDate());
            }
        }
    }

    @Override
    public void initStatus(boolean isReceived) {
        this.isReceived = isReceived;
        // Check tasks (type "1") count as received whatever the bean says. For example, type "1"
        // with isReceived false still hides status and passes true to the presenter.
        if (isReceived || "1".equals(type)) {
            this.isReceived = true;
            status.setVisibility(View.GONE);
        } else {
            status.setVisibility(View.VISIBLE);
        }
        iDeviceMainTainDetailPresenter.initStatus(this.isReceived);
    }

    @Override
    public void initButton(boolean b) {
        status.setEnabled(b);
    }
}
