/*
 * Shows one repair task, or one repair check task when the "type" extra is "1", together with its
 * items. RepairTaskDetailPresenter is built with the activity, the item layout and the type. It
 * fetches the detail by id on every resume and calls back initData, initStatus and initButton. The
 * activity fills the form and sets the labels according to the type. Claiming goes through the
 * status button, which is disabled before the claim request, while initButton sets its enabled
 * state. The claimed flag decides whether that button is visible, and it is also handed on to the
 * presenter.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IRepairTaskDetailView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.RepairTaskDetailBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.RepairTaskDetailPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IRepairTaskDetailPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.gzcf.YunZhuEmployee.R;

/**
 * Detail of an equipment repair task, or of a repair check task when the "type" extra is "1":
 * the form, a button to claim it, and its items. An item opens the repair screen (or the check
 * screen) once the task is claimed.
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_repair_task_detail)
public class RepairTaskDetailActivity extends BaseActivity implements IRepairTaskDetailView {

    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Id(R.id.item_name)
    private TextView item_name;
    @Id(R.id.task_name)
    private TextView task_name;
    @Id(R.id.work_no)
    private TextView work_no;
    @Id(R.id.xj_start_time_desc)
    private TextView xj_start_time_desc;
    @Id(R.id.xj_start_time)
    private TextView xj_start_time;
    @Id(R.id.done_time)
    private TextView done_time;
    @Id(R.id.time_length)
    private TextView time_length;
    @Id(R.id.xj_person_desc)
    private TextView xj_person_desc;
    @Id(R.id.xj_person)
    private TextView xj_person;
    @Click
    @Id(R.id.status)
    private TextView status;
    @Id(R.id.lv)
    private LinearLayout lv;

    private IRepairTaskDetailPresenter iRepairTaskDetailPresenter;
    /**
     * "" when there are no extras; a bundle without the key gives null, and getDetail and
     * getReceivedForm receive it as is.
     */
    private String id = "";
    /**
     * A null or any other value than "1" means a repair task.
     */
    private String type;

    @Override
    public void initPresenterComple() {
        // type is read here and reused by initView, initData and initStatus, so it must be set
        // before any of them runs.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id");
            type = bundle.getString("type");
        }
        iRepairTaskDetailPresenter = new RepairTaskDetailPresenter(this);
        // lv is the layout the presenter fills with the task's items.
        iRepairTaskDetailPresenter.init(this, lv, type);
        iRepairTaskDetailPresenter.initXrfreshView(xrefresh);
    }

    @Override
    public void initView() {
        //type 1 是维修核查，其余是维修
        if ("1".equals(type)) {
            id_title.setText("维修核查任务");
            xj_person_desc.setText("核查负责人：");
            xj_start_time_desc.setText("核查开始日期：");
        } else {
            id_title.setText("维修任务");
            xj_person_desc.setText("维修负责人：");
            xj_start_time_desc.setText("维修开始日期：");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return, so the items show the state left by the item screens.
        iRepairTaskDetailPresenter.getDetail(id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.status:
                // Disabled until the claim answers, so it can't be sent twice.
                initButton(false);
                // The claim uses the same id as the detail fetch.
                iRepairTaskDetailPresenter.getReceivedForm(id);
                break;
        }
    }

    @Override
    public void onRequestStart(boolean show) {
        if (show) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showErrorMsg(String errorMsg) {
        ToastUtil.show(this, errorMsg);
    }

    @Override
    public void initData(RepairTaskDetailBean bean) {
        if (bean == null) {
            return;
        }
        // Status is set first, so the claim button and the presenter agree with this fetch before
        // the fields are filled.
        initStatus(bean.isReceived());
        item_name.setText(bean.getCommunityName());
        task_name.setText(bean.getName());
        work_no.setText(bean.getWorkFormNo());
        done_time.setText(bean.getCompleteTime());
        // For example, an hourQuotas of 90 shows "90分钟".
        time_length.setText(bean.getHourQuotas() + "分钟");
        // A check task shows its checker and the day the repair ended.
        if ("1".equals(type)) {
            // A missing person object leaves the text that was there before, for example from an
            // earlier fetch.
            if (bean.getSpotChecker() != null) {
                xj_person.setText(bean.getSpotChecker().getName());
            }
            xj_start_time.setText(bean.getActuallyEndDate());
        } else {
            if (bean.getExecUser() != null) {
                xj_person.setText(bean.getExecUser().getName());
            }
            xj_start_time.setText(bean.getStartDate());
        }
    }

    /**
     * A check task needs no claim, so it always counts as claimed.
     */
    @Override
    public void initStatus(boolean isReceived) {
        // For example, isReceived false with type "1" gives true and hides the button; with type
        // "2" or null it stays false and the button shows.
        boolean received = isReceived || "1".equals(type);
        status.setVisibility(received ? View.GONE : View.VISIBLE);
        // The presenter gets this adjusted value rather than the server's flag.
        iRepairTaskDetailPresenter.initStatus(received);
    }

    @Override
    public void initButton(boolean isFlag) {
        // Only the enabled state changes here; visibility is set by initStatus.
        status.setEnabled(isFlag);
    }
}
