/*
 * Loads one run task by id and shows its header fields. A fresh RunTaskContentFragement goes into
 * ll_content for whichever tab is selected, and the user can submit a run status with a situation
 * text. initPresenterComple reads the id and the open flag from the intent and builds the
 * presenter. initView then sets up the tabs and asks for the detail, which comes back through
 * fillData. fillData stores the bean that showContent needs and decides whether the record
 * controls can be edited.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.view.SelectTagView;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IRunTaskDetailView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.RunformDetailBean;
import com.cn.zendalio.cyberway11.classes.module.work.fragment.RunTaskContentFragement;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.RunTaskDetailPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IRunTaskDetailPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.gzcf.YunZhuEmployee.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Detail of an equipment run task: the form, its run content and its devices (two tabs, each a
 * RunTaskContentFragement), and the run record (status and situation) to submit. The record can
 * be filled in when the starter says the task is open ("currentStatus" from the run-task list,
 * "state" from the backlog) and the task is not completed yet; otherwise it is shown read-only.
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_run_task_detail)
public class RunTaskDetailActivity extends BaseActivity implements IRunTaskDetailView {

    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    @Id(R.id.task_name)
    private TextView task_name;
    @Id(R.id.work_no)
    private TextView work_no;
    @Id(R.id.lead_user)
    private TextView lead_user;
    @Id(R.id.start_time)
    private TextView start_time;
    @Id(R.id.done_time)
    private TextView done_time;
    @Id(R.id.select_tag_view)
    private SelectTagView select_tag_view;
    @Id(R.id.ll_content)
    private LinearLayout ll_content;
    @Id(R.id.rb_normal)
    private RadioButton rb_normal;
    @Id(R.id.rb_abnormal)
    private RadioButton rb_abnormal;
    @Id(R.id.et_situation)
    private EditText et_situation;
    @Click
    @Id(R.id.submit)
    private Button submit;

    private IRunTaskDetailPresenter iRunTaskDetailPresenter;
    /**
     * Stays empty when the intent carries no extras, and then the detail is requested with an
     * empty id.
     */
    private String id = "";
    /**
     * True when currentStatus is true or when any "state" key is present; the value of "state" is
     * never read, so even state "0" opens editing.
     */
    private boolean isOpen = false;
    /**
     * Stays null until fillData receives a non-null bean, and showContent does nothing while it is
     * null.
     */
    private RunformDetailBean detail;
    /**
     * The tab shown: 0 run content, 1 devices (the fragment's "status").
     */
    private int tab = 0;

    @Override
    public void initPresenterComple() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id");
            isOpen = bundle.getBoolean("currentStatus") || bundle.containsKey("state");
        }
        iRunTaskDetailPresenter = new RunTaskDetailPresenter(this);
        iRunTaskDetailPresenter.init(this, ll_content);
    }

    @Override
    public void initView() {
        id_title.setText("运行任务");
        List<String> tab_str_list = new ArrayList<String>() {{
            add("运行内容");
            add("运行设备");
        }};
        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        select_tag_view.setTabNumShow(2);
        select_tag_view.initView(tab_str_list);
        // tab is still 0 here, so the run content tab is selected first, but no fragment is added
        // until the detail arrives.
        select_tag_view.setShowTab(tab);
        // This is the default for a new record; fillData overwrites it when the record is
        // read-only.
        rb_normal.setChecked(true);
        iRunTaskDetailPresenter.getRunTaskDetail(id);
    }

    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            // The position is stored before showContent runs, so the new fragment gets it, and
            // later calls to fillData reuse it.
            tab = position;
            showContent();
        }
    };

    /**
     * Puts a content fragment for the shown tab over the loaded form.
     */
    private void showContent() {
        if (detail == null) {
            return;
        }
        // Each call builds a new fragment and replaces the old one, so switching tabs keeps no
        // state from the previous fragment.
        Bundle args = new Bundle();
        args.putInt("status", tab);
        args.putSerializable("runformDetailBean", detail);
        RunTaskContentFragement fragment = new RunTaskContentFragement();
        fragment.setArguments(args);
        // commitAllowingStateLoss lets the swap go through even after the activity has saved its
        // state, for example when the response arrives in the background; the swap may then be
        // lost if the activity is restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.ll_content, fragment).commitAllowingStateLoss();
    }

    @Override
    public void fillData(RunformDetailBean bean) {
        // A null response leaves the header fields blank and leaves the controls as initView set
        // them.
        if (bean == null) {
            return;
        }
        detail = bean;
        task_name.setText(bean.getName());
        work_no.setText(bean.getWorkFormNo());
        lead_user.setText(bean.getLeadUser());
        start_time.setText(bean.getRunStartDate());
        done_time.setText(bean.getCompleteTime());
        showContent();

        // Both conditions must hold: if the task was opened as open but getCompleteTime is
        // non-empty, the record is read-only.
        boolean editable = isOpen && StringUtil.isEmpty(bean.getCompleteTime());
        if (!editable) {
            // Shows the stored result: a runStatus of true checks normal, and false checks
            // abnormal.
            rb_normal.setChecked(bean.isRunStatus());
            rb_abnormal.setChecked(!bean.isRunStatus());
            et_situation.setText(bean.getRunSituation());
        }
        rb_normal.setEnabled(editable);
        rb_abnormal.setEnabled(editable);
        et_situation.setEnabled(editable);
        // Hiding the button means the submit case in onClick can only be reached when the record
        // is editable.
        submit.setVisibility(editable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.submit:
                // String.valueOf sends "true" for normal and "false" for abnormal; the situation
                // is trimmed, so text made only of spaces arrives as "".
                iRunTaskDetailPresenter.submit(id, String.valueOf(rb_normal.isChecked()),
                        et_situation.getText().toString().trim());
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
    public void showErrorMsg(String msg) {
        ToastUtil.show(this, msg);
    }
}
