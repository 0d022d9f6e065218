/*
 * Shows one device's inspection record and lets the user submit an overall result along with
 * per-item answers. initPresenterComple reads the intent extras (record id, form ids, type, detail
 * link), sets the view mode and asks the presenter for the record. The presenter answers through
 * the DeviceItemInspectionResultView callbacks fillData, onRequestStart, onRequestEnd and
 * showErrorMsg. The radio group, fillData and updateViewOpt all write the shared checkResult code
 * and toggle the problem section. submit checks that code, the report text and the presenter's
 * item input before passing everything to submitInspectionItemRecord.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.PicassoHelper;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.ManageOrderListActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.PersonInfo;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.DeviceItemInspectionResultView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.XjDeviceInspectionBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.DeviceItemInspectionResultPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IDeviceItemInspectionResultPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.gzcf.YunZhuEmployee.R;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_deviceinspection_result)
public class DeviceInspectionResultActivity extends BaseActivity implements DeviceItemInspectionResultView {

    @Click
    @Id(R.id.submit) Button submit;
    @Id(R.id.act_rg) private RadioGroup mRadioGroup;
    @Id(R.id.act_cb1) RadioButton act_cb1;
    @Id(R.id.act_cb2) RadioButton act_cb2;
    @Id(R.id.act_cb3) RadioButton act_cb3;
    @Id(R.id.run_lv) LinearLayout run_lv;
    /**
     * Overall result code sent on submit: "0", "1" or "2", matching act_cb1, act_cb2 and act_cb3.
     * It starts as "0", so the first option counts as chosen until the radio group, fillData or
     * type "2" changes it.
     */
    public String checkResult = "0";

    @Id(R.id.xj_iv) private ImageView xj_iv;
    @Id(R.id.sx_no) TextView sx_no;
    @Id(R.id.sx_name_no) TextView sx_name_no;
    @Id(R.id.address_edt) EditText address_edt;
    @Click @Id(R.id.tv_count) TextView tv_count;

    /**
     * Record delivered by the presenter. It stays null until fillData runs, and while it is null
     * the repair-count link, the detail link and submit all do nothing.
     */
    XjDeviceInspectionBean xjDeviceInspectionBean = null;
    @Click @Id(R.id.device_detail) RelativeLayout device_detail;

    @Id(R.id.id_title) private TextView id_title;
    @Click @Id(R.id.id_title_menu) private ImageView id_title_menu;
    public IDeviceItemInspectionResultPresenter mIDeviceItemInspectionResultPresenter;

    private String id;//设备巡查id
    private String name;//用户名
    private String phone;//电话

    @Id(R.id.report_content) EditText report_content;
    @Id(R.id.problem_lv) private LinearLayout problem_lv;//显示问题
    private String inspectionFormItemId;
    /**
     * Empty by default, and reading the extras with a "" fallback keeps it non-null, so submit
     * rejects the form with a message instead of sending no form id.
     */
    private String inspectionFormId = "";
    private int xjStatus = 0;
    private String type;//1是预览

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        id_title.setText("设备巡查结果");
        // tv_count is clickable and opens the repair order list, so its text is underlined like a
        // link.
        tv_count.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        initData();
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads the checked id from the group and sets the three buttons by hand so
                // exactly one stays ticked. Only the second choice ("1") shows problem_lv, and
                // with it submit requires a problem description.
                int id = group.getCheckedRadioButtonId();
                if (id == R.id.act_cb1) {
                    checkResult = "0";
                    act_cb1.setChecked(true);
                    act_cb2.setChecked(false);
                    act_cb3.setChecked(false);
                    problem_lv.setVisibility(View.GONE);
                } else if (id == R.id.act_cb2) {
                    checkResult = "1";
                    act_cb1.setChecked(false);
                    act_cb2.setChecked(true);
                    act_cb3.setChecked(false);
                    problem_lv.setVisibility(View.VISIBLE);
                } else if (id == R.id.act_cb3) {
                    checkResult = "2";
                    act_cb3.setChecked(true);
                    act_cb1.setChecked(false);
                    act_cb2.setChecked(false);
                    problem_lv.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public void initPresenterComple() {
        // The presenter has to exist before the extras are handled, because setXjStatus and
        // getEquipmentRecord below call into it. init receives run_lv as the container it works
        // with.
        mIDeviceItemInspectionResultPresenter = new DeviceItemInspectionResultPresenter(this);
        mIDeviceItemInspectionResultPresenter.init(this, run_lv);
        Bundle bundle = getIntent().getExtras();
        // Without a non-empty "id" extra no record is requested, so fillData is not triggered from
        // here.
        if (bundle != null && !StringUtil.isEmpty(bundle.getString("id"))) {
            id = bundle.getString("id");
            inspectionFormItemId = bundle.getString("inspectionFormItemId", "");
            inspectionFormId = bundle.getString("inspectionFormId", "");
            xjStatus = bundle.getInt("xjStatus");
            type = bundle.getString("type");
            // The mode is applied before the record is requested, so read-only or preset state is
            // already in place. fillData can still overwrite checkResult afterwards when
            // writerStatus is 10.
            updateViewOpt();
            mIDeviceItemInspectionResultPresenter.setXjStatus(type);

            // Kept for the device_detail click, which opens it as the H5 page url. It is null if
            // the extra is absent.
            h5Str = bundle.getString("h5Str");
            mIDeviceItemInspectionResultPresenter.getEquipmentRecord(id, inspectionFormId, inspectionFormItemId);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.tv_count:
                // Opens the order list for this equipment id with type "1". It is ignored until a
                // record with an id has loaded.
                if (xjDeviceInspectionBean != null && xjDeviceInspectionBean.getId() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("equipmentId", xjDeviceInspectionBean.getId());
                    bundle.putString("type", "1");
                    getToActivity(ManageOrderListActivity.class, bundle);
                }
                break;
            case R.id.submit:
                submit();
                break;
            case R.id.device_detail:
                // The detail page needs a login token. Without one only a toast is shown and
                // nothing opens.
                if (StringUtil.isEmpty(getToken())) {
                    ToastUtil.show(this, "请先登录");
                } else {
                    if (xjDeviceInspectionBean != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("titleName", xjDeviceInspectionBean.getName());
                        bundle.putString("url", h5Str);
                        bundle.putBoolean("isNotNeedLogin", false);
                        getToActivity(H5Activity.class, bundle);
                    }
                }
                break;
            default:
                break;
        }
    }

    private void initData() {
        PersonInfo personInfo = SharedPrefrenceUtil.getPersonInfo();
        // name and phone stay null when no PersonInfo is stored, and they are passed to the submit
        // call as they are.
        if (personInfo != null) {
            name = personInfo.getName();
            phone = personInfo.getPhone().trim();
        }

    }

    private String h5Str;

    @Override
    public void fillData(XjDeviceInspectionBean bean) {
        xjDeviceInspectionBean = bean;
        PicassoHelper.load(this, bean.getImageUrl(), xj_iv, R.drawable.defualt, R.drawable.defualt);
        sx_no.setText(bean.getCode());
        sx_name_no.setText(bean.getName());
        tv_count.setText(bean.getRepairCount() + " 条");

        // The saved result replaces the current selection only when writerStatus is 10. For
        // example, checkResult "1" ticks act_cb2, shows problem_lv and restores the earlier
        // question text.
        if (bean.getWriterStatus() == 10) {
            if ("0".equals(bean.getCheckResult())) {
                act_cb1.setChecked(true);
                act_cb2.setChecked(false);
                act_cb3.setChecked(false);
                problem_lv.setVisibility(View.GONE);
            } else if ("1".equals(bean.getCheckResult())) {
                act_cb1.setChecked(false);
                act_cb2.setChecked(true);
                act_cb3.setChecked(false);
                problem_lv.setVisibility(View.VISIBLE);
                report_content.setText(bean.getQuestionContent());
            } else if ("2".equals(bean.getCheckResult())) {
                act_cb1.setChecked(false);
                act_cb2.setChecked(false);
                act_cb3.setChecked(true);
                problem_lv.setVisibility(View.GONE);
            }
            // Copied even when it is none of the three codes. In that case no button changes, and
            // submit's empty check decides whether it is accepted.
            checkResult = bean.getCheckResult();
        }

    }

    @Override
    public void onRequestStart(boolean showDialog) {
        if (showDialog) {
            // A progress dialog appears only when the presenter asks for one, but onRequestEnd
            // always cancels it.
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
    }

    public void submit() {
        if (xjDeviceInspectionBean != null) {

            // Checks run in order: form id, then result code, then the description (required only
            // for "1"), then the presenter's item inputs. The first failure shows its message and
            // stops.
            if (StringUtil.isEmpty(inspectionFormId)) {
                showErrorMsg("巡检单编号错误");
                return;
            }
            if (StringUtil.isEmpty(checkResult)) {
                showErrorMsg("请选择总体状况");
                return;
            } else if ("1".equals(checkResult) && StringUtil.isEmpty(report_content.getText().toString().trim())) {
                showErrorMsg("请输入问题描述");
                return;
            }

            // checkUserInput returns 0 when the item inputs pass. Returns 1 to 4 pick the message
            // for missing text, single-choice, multiple-choice or number input. Any other value
            // shows nothing and submits nothing.
            if (mIDeviceItemInspectionResultPresenter.checkUserInput() == 0) {
                mIDeviceItemInspectionResultPresenter.submitInspectionItemRecord(id, inspectionFormItemId,
                        inspectionFormId, report_content.getText().toString().trim(), checkResult,
                        mIDeviceItemInspectionResultPresenter.getParmatersItemRecordsJson(), name, phone);
            } else if (mIDeviceItemInspectionResultPresenter.checkUserInput() == 1) {
                showErrorMsg("请输入检查项文本信息");
            } else if (mIDeviceItemInspectionResultPresenter.checkUserInput() == 2) {
                showErrorMsg("请选择单选检查项信息");
            } else if (mIDeviceItemInspectionResultPresenter.checkUserInput() == 3) {
                showErrorMsg("请选择多选检查项信息");
            } else if (mIDeviceItemInspectionResultPresenter.checkUserInput() == 4) {
                showErrorMsg("请输入检查项数字信息");
            }

        }
    }

    public void updateViewOpt() {
        // Type "1" disables every input and hides submit. Type "2" preselects the second result
        // and opens problem_lv, so a description becomes mandatory. Any other type leaves the form
        // editable with the default "0".
        if ("1".equals(type)) {
            submit.setEnabled(false);
            act_cb1.setEnabled(false);
            act_cb2.setEnabled(false);
            act_cb3.setEnabled(false);
            report_content.setEnabled(false);
            mRadioGroup.setEnabled(false);
            submit.setVisibility(View.GONE);
        } else if ("2".equals(type)) {
            checkResult = "1";
            act_cb1.setChecked(false);
            act_cb2.setChecked(true);
            act_cb3.setChecked(false);
            problem_lv.setVisibility(View.VISIBLE);
        }

    }
}
