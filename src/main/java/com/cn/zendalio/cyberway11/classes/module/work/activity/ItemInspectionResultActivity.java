/*
 * Shows one inspection item's record and lets the user mark it normal or problematic, with a
 * description, before submitting it. Extras give the record id and a type; type "1" makes the
 * screen read-only. The presenter loads the record and calls back into fillData, which keeps the
 * record and may pre-select the result. submit() checks this screen's fields, then asks the
 * presenter to check its own check-item inputs, and only then sends the record id, description,
 * result, the presenter's JSON and the saved user's name and phone.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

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
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.PersonInfo;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IItemInspectionResultView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.XjinspectionItemRecord;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.ItemInspectionResultPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IItemInspectionResultPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.gzcf.YunZhuEmployee.R;

@Layout(R.layout.activity_iteminspection_result)
@Head(R.layout.activity_head)
public class ItemInspectionResultActivity extends BaseActivity implements IItemInspectionResultView {

    /**
     * Created in initPresenterComple; submit() uses it both to validate the check-item inputs it
     * renders into lv and to send the result.
     */
    public IItemInspectionResultPresenter mItemInspectionResultPresenter;

    @Id(R.id.lv)
    private LinearLayout lv;

    @Id(R.id.sj_no)
    private TextView sj_no;

    /**
     * Holds the problem description input; visible only while the "has problem" option (result
     * "1") is chosen.
     */
    @Id(R.id.problem_lv)
    private LinearLayout problem_lv;

    @Id(R.id.sx_name)
    private TextView sx_name;

    @Id(R.id.act_rg)//单选radioGroup
    private RadioGroup mRadioGroup;
    @Id(R.id.act_cb1)//正常（选择）
    RadioButton act_cb1;
    @Id(R.id.act_cb2)//有问题（选择）
    RadioButton act_cb2;

    @Click
    @Id(R.id.submit)
    private Button submit;

    @Id(R.id.report_content)//问题描述
    EditText report_content;
    @Id(R.id.id_title)
    private TextView id_title;

    @Click
    @Id(R.id.id_title_menu)//返回
    private ImageView id_title_menu;

    @Click
    @Id(R.id.rl_standing)
    private RelativeLayout rl_standing;

    XjinspectionItemRecord xjinspectionItemRecord;

    /**
     * Starts at "0", so a new form counts as normal with no tap; fillData may replace it with the
     * record's own value, which can be null or empty.
     */
    public String checkResult = "0";//0为正常（选择），1为有问题（选择）

    /**
     * Stays empty until fillData copies the item's H5 address; the standard page opens with this
     * value.
     */
    private String h5Str = "";

    private int xjStatus = 0;

    /**
     * "1" means view-only: updateViewOpt locks the form and fillData always pre-fills the saved
     * result.
     */
    private String type;

    /**
     * Filled from the saved PersonInfo and sent with each submission; they stay null when no
     * person info is stored.
     */
    private String name;
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        initData();
        id_title.setText("事项巡查结果");
        //调取radioGroup点击事件，获取判断单选内容
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads the group's checked id rather than checkedId; both name the newly checked
                // button, so either gives the same branch.
                int radioButtonId = group.getCheckedRadioButtonId();//获取选中的radioButton的id
                if (radioButtonId == R.id.act_cb1) {
                    checkResult = "0";
                    //选中状态
                    act_cb1.setChecked(true);
                    act_cb2.setChecked(false);
                    // Hiding the area stops a stale description from showing, though its text is
                    // kept and still sent by submit().
                    problem_lv.setVisibility(View.GONE);
                } else if (radioButtonId == R.id.act_cb2) {
                    checkResult = "1";
                    //选中状态
                    act_cb1.setChecked(false);
                    act_cb2.setChecked(true);
                    problem_lv.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void initPresenterComple() {
        mItemInspectionResultPresenter = new ItemInspectionResultPresenter(this);
        mItemInspectionResultPresenter.init(this, lv);
        Bundle bundle = getIntent().getExtras();
        // Without an "id" extra nothing is loaded, xjinspectionItemRecord stays null and submit()
        // silently does nothing.
        if (bundle != null && !StringUtil.isEmpty(bundle.getString("id"))) {
            String id = bundle.getString("id");
            xjStatus = bundle.getInt("xjStatus");
            type = bundle.getString("type");
            // Locks the form before the request starts, so a view-only screen never shows an
            // active submit button.
            updateViewOpt();
            mItemInspectionResultPresenter.setXjStatus(type);
            mItemInspectionResultPresenter.getInspectionItemRecord(id);
        }
    }

    private void initData() {
        PersonInfo personInfo = SharedPrefrenceUtil.getPersonInfo();
        if (personInfo != null){
            name = personInfo.getName();
            phone = personInfo.getPhone().trim();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            //正常或有问题提交事件
            case R.id.submit:
                submit();
                break;
            case R.id.rl_standing:
                // The standard page is opened only for a logged-in user; with no token only a hint
                // is shown.
                if (StringUtil.isEmpty(getToken())) {
                    ToastUtil.show(this, "请先登录");
                } else {
                    Bundle bundleInfo = new Bundle();
                    bundleInfo.putString("titleName", "查看标准");
                    // If tapped before fillData runs, this passes the empty initial string.
                    bundleInfo.putString("url", h5Str);
                    bundleInfo.putBoolean("isNotNeedLogin", false);
                    //跳进H5页面
                    getToActivity(H5Activity.class, bundleInfo);
                }
                break;
        }
    }

    @Override
    public void onRequestStart(boolean showProgress) {
        if (showProgress) {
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
    public void fillData(XjinspectionItemRecord xjinspectionItemRecord) {
        this.xjinspectionItemRecord = xjinspectionItemRecord;

        sj_no.setText(xjinspectionItemRecord.getItemCode());

        sx_name.setText(xjinspectionItemRecord.getItemName());
        h5Str = xjinspectionItemRecord.getItemH5();

        // Pre-fills only for a record with writer status 10 or in view-only mode; otherwise the
        // form keeps its default of normal.
        if (xjinspectionItemRecord.getWriterStatus() == 10 || "1".equals(type)) {
            if ("0".equals(xjinspectionItemRecord.getCheckResult())) {
                //巡查结果为正常时默认勾选正常
                act_cb1.setChecked(true);
                act_cb2.setChecked(false);
                problem_lv.setVisibility(View.GONE);
            } else if ("1".equals(xjinspectionItemRecord.getCheckResult())) {
                act_cb1.setChecked(false);
                act_cb2.setChecked(true);
                problem_lv.setVisibility(View.VISIBLE);
                // The saved description is restored only for a problem result, since it is shown
                // only then.
                report_content.setText(xjinspectionItemRecord.getDescription());
            }
            // Copied straight from the record, so a value other than "0" or "1" leaves both
            // buttons as they were; a null or empty value makes submit() ask for a status choice.
            checkResult = xjinspectionItemRecord.getCheckResult();
        }
    }

    public void submit() {
        // Does nothing until the presenter has delivered a record.
        if (xjinspectionItemRecord != null) {
            if (StringUtil.isEmpty(checkResult)) {
                showErrorMsg("请选择总体状况");
                return;
            }
            // A problem result needs a description: text of only spaces trims to empty and is
            // rejected.
            if ("1".equals(checkResult)) {
                if (StringUtil.isEmpty(report_content.getText().toString().trim())) {
                    showErrorMsg("请输入问题描述");
                    return;
                }
            }
            // The presenter reports its first failing check as a code: 0 passes, 1 to 4 each show
            // a message, and any other code shows nothing and sends nothing. Each branch calls
            // checkUserInput again.
            if (mItemInspectionResultPresenter.checkUserInput() == 0) {
                mItemInspectionResultPresenter.submitInspectionItemRecord(xjinspectionItemRecord.getId(), report_content.getText().toString().trim(), checkResult + "", mItemInspectionResultPresenter.getInspectionItemRecordsJson(),name,phone);
            } else if (mItemInspectionResultPresenter.checkUserInput() == 1) {
                showErrorMsg("请输入检查项文本信息");
            } else if (mItemInspectionResultPresenter.checkUserInput() == 2) {
                showErrorMsg("请选择单选检查项信息");
            } else if (mItemInspectionResultPresenter.checkUserInput() == 3) {
                showErrorMsg("请选择多选检查项信息");
            } else if (mItemInspectionResultPresenter.checkUserInput() == 4) {
                showErrorMsg("请输入检查项数字信息");
            }
        }
    }

    public void updateViewOpt() {
        if ("1".equals(type)) {
            //不能编辑
            submit.setEnabled(false);
            act_cb1.setEnabled(false);
            act_cb2.setEnabled(false);
            report_content.setEnabled(false);
            // Disabling a RadioGroup does not disable its buttons, so both buttons are disabled
            // separately above.
            mRadioGroup.setEnabled(false);
            submit.setVisibility(View.GONE);
        }
    }
}
