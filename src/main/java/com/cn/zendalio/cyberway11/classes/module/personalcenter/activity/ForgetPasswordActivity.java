/*
 * SMS verification step of password recovery: the user enters a phone number, requests a code,
 * types it and taps next. The code checkbox and the next button name obtainVer and goNext in
 * @Click; these check the input locally and then hand off to IForgetPasswordPresenter. The
 * IForgetPasswordView callbacks then colour fields, toggle buttons, show a progress dialog, stop
 * the countdown and open the next activity. initPresenterComple must have run before any tap so
 * the presenter exists.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.TimeCount;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.iView.IForgetPasswordView;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.ForgetPasswordPresenter;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.iPresenter.IForgetPasswordPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.gzcf.YunZhuEmployee.R;

/**
 * Description:忘记密码
 */


@Head(value = R.layout.public_back_title)
@Layout(R.layout.activity_phoneno_validate)
public class ForgetPasswordActivity extends BaseActivity implements IForgetPasswordView {

    /**
     * Created in initPresenterComple; every presenter call in this class assumes that has already
     * run.
     */
    private IForgetPasswordPresenter iForgetPasswordPresenter;

    @Click
    @Id(R.id.title_back_iv)
    private ImageView title_back_iv;
    @Id(R.id.top_title_tv)
    private TextView top_title_tv;

    @Id(R.id.act_phoneno)
    private EditText et_phone;
    @Id(R.id.act_register_ver)
    private EditText et_validate;

    /**
     * Checkbox used as the send-code button; verEditText enables it only while the phone field is
     * reported valid, and it is also passed to TimeCount.
     */
    @Click("obtainVer")
    @Id(R.id.act_regaccount_ver)
    private CheckBox ver;

    @Click(value = "goNext")
    @Id(R.id.act_next_btn)
    private Button goNextBtn;


    @Id(R.id.act_setpwd_ll)
    LinearLayout act_setpwd_ll;


    //本机获取的60秒定时器
    private TimeCount timeCount;

    @Override
    public void initPresenterComple() {
        iForgetPasswordPresenter = new ForgetPasswordPresenter(this);
    }


    /**
     * 获取验证码按钮
     * @param obj
     */
    public void obtainVer(View obj) {
        if (checkPhoneNo()) {
             // Each request builds a new timer of 60000 ms with 1000 ms steps, bound to the
             // checkbox and the phone field; the countdown starts before the request is sent.
             timeCount = new TimeCount(60000,1000, ver,et_phone);
            timeCount.startTime();
            iForgetPasswordPresenter.obtainVer(et_phone.getText().toString());
        }
    }

    /**
     * 关闭验证码
     */
    @Override
    public void cancelTimer() {
        // onFinish is called by hand before cancel, so the end-of-countdown handling runs even
        // when the countdown is stopped early; timeCount is set only after obtainVer passes
        // validation.
        timeCount.onFinish();
        timeCount.cancel();
    }

    /**
     * 校验下一步按钮
     * @param obj
     */
    public void goNext(View obj) {
        // Only emptiness is checked here; length and format are checked by checkPhoneNo when the
        // code is requested.
        if (StringUtil.isEmpty(et_phone.getText().toString().trim())){
            ToastUtil.show(this,"手机号为空");
            return;
        }
        if (StringUtil.isEmpty(et_validate.getText().toString().trim())){
            ToastUtil.show(this,"验证码为空");
            return;
        }

        iForgetPasswordPresenter.validatePhoneNo(et_phone.getText().toString().trim(),et_validate.getText().toString().trim());
    }

    @Override
    public void initView() {
        top_title_tv.setText("短信验证");
        act_setpwd_ll.setVisibility(View.GONE);
    }

    @Override
    public void verEditText(EditText editText, boolean txt) {
        if (txt){
            // Valid input is shown in black and invalid input in red; for the phone field, the
            // same flag also enables or disables the code button.
            editText.setTextColor(Color.parseColor("#000000"));
        }else {
            editText.setTextColor(Color.parseColor("#ff0000"));
        }
        if (editText.getId() == R.id.act_phoneno){
            ver.setEnabled(txt);
        }
    }

    /**
     * 校验手机号码
     * @return
     */
    public boolean checkPhoneNo() {
        if (StringUtil.isEmpty(et_phone.getText().toString().trim())) {
            ToastUtil.show(this, "手机号为空");
            return false;
        } else if (et_phone.getText().toString().trim().length() != 11) {
            ToastUtil.show(this, "手机号长度错误");
            return false;
        } else if (!StringUtil.checkMobileNumber(et_phone.getText().toString().trim())) {
            ToastUtil.show(this, "手机号格式错误");
            return false;
        }
        return true;
    }


    @Override
    public void verButton(int type, boolean txt) {
        // type is ignored; only txt decides whether the next button is enabled.
        goNextBtn.setEnabled(txt);
    }

    @Override
    public void onLick(View v) {
        switch (v.getId()){
            case R.id.title_back_iv:
                toBack();
                break;
        }
    }

    @Override
    public void toBack() {
        finish();
    }

    @Override
    public void onValidateStart() {
        AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onValidateEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void getToActivity(Class<? extends BaseActivity> act, Bundle bundle) {
        Intent intent = new Intent(this, act);
        if (bundle != null) {
            // Phone, code and businessType "2" are added only when the caller passes a bundle;
            // with a null bundle the next activity gets no extras.
            bundle.putString("phone",et_phone.getText().toString().trim());
            bundle.putString("vercode",et_validate.getText().toString().trim());
            bundle.putString("businessType","2");
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    public void shouMessage(String error) {
        ToastUtil.show(this,error);
    }
}
