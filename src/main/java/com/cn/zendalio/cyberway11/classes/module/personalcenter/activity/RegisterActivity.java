/*
 * Drives the first registration step: the user enters a mobile number, requests a verification
 * code, then submits the number and code for checking. Taps reach the handlers named in the @Click
 * annotations. Each handler validates the fields locally, toasts the first failure, and otherwise
 * hands the trimmed text to the RegisterAccountPresenter built in initPresenterComple. The
 * presenter calls back through the IRegisterAccountView methods to show or close the wait dialog,
 * toast messages, stop the countdown and open the next screen, and getToActivity passes the phone
 * number and code along to that screen.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.TimeCount;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.iView.IRegisterAccountView;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.RegisterAccountPresenter;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.iPresenter.IRegisterAccountPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.gzcf.YunZhuEmployee.R;

@Head(R.layout.public_back_title)
@Layout(R.layout.activity_register)
public class RegisterActivity extends BaseActivity implements IRegisterAccountView {

	/**
	 * Created anew on each accepted code request in obtainVer and null before the first one, so
	 * cancelTimer relies on obtainVer having succeeded earlier.
	 */
	private TimeCount timeCount;

	@Click("validatePhoneNo")
	@Id(R.id.act_next_btn)
	private Button validatePhoneNo;

	@Id(R.id.act_phoneno)
	private EditText et_phone;

	@Id(R.id.act_register_ver)
	private EditText et_validate;

	@Click("obtainVer")
	@Id(R.id.act_regaccount_ver)
	private CheckBox ver;

	@Click
	@Id(R.id.title_back_iv)
	private ImageView title_back_iv;

	@Id(R.id.top_title_tv)
	private TextView top_title_tv;

	/**
	 * 步骤进度
	 */
	@Id(R.id.iv1)
	ImageView iv1;

	@Id(R.id.iv2)
	ImageView iv2;

	@Id(R.id.iv3)
	ImageView iv3;

	@Id(R.id.tv1)
	TextView tv1;

	@Id(R.id.tv2)
	TextView tv2;

	@Id(R.id.tv3)
	TextView tv3;

	@Id(R.id.act_setpwd_agree)
	TextView act_setpwd_agree;

	private Resources mResources;

	/**
	 * Built in initPresenterComple with this activity as its view; both submit handlers delegate
	 * their network work to it.
	 */
	IRegisterAccountPresenter iRegisterAccountPresenter;

	@Override
	public void initPresenterComple() {
		iRegisterAccountPresenter = new RegisterAccountPresenter(this);

	}

	@Override
	public void initView() {
		top_title_tv.setText("用户注册");
		// mResources must be assigned before updateProgress runs, because updateProgress reads its
		// colours from it.
		mResources = getResources();
		updateProgress(0);
	}

	@Override
	public void onLick(View v) {
		switch (v.getId()) {
		case R.id.title_back_iv:
			toBack();
			break;
		default:
			break;
		}

	}

	/**
	 * Checks only that both fields are non-empty, not the number's format, which checkPhoneNo
	 * tests when the code is requested; the trimmed values then go to the presenter.
	 */
	public void validatePhoneNo(View v) {
		if ((StringUtil.isEmpty(et_phone.getText().toString().trim()))) {
			ToastUtil.show(this, "手机号为空");
			return;
		}
		if ((StringUtil.isEmpty(et_validate.getText().toString().trim()))) {
			ToastUtil.show(this, "验证码为空");
			return;
		}
		iRegisterAccountPresenter.validatePhoneNo(et_phone.getText().toString().trim(), et_validate
				.getText().toString().trim());
	}

	private String getString(TextView tv) {
		return tv.getText().toString();
	}

	public void obtainVer(View v) {
		// An invalid number stops here, so the progress markers and timer stay unchanged and no
		// code is requested.
		if (checkPhoneNo()) {
			updateProgress(1);
			// A new TimeCount is made on every accepted tap, bound to the code checkbox and the
			// phone field, and it is started before the request is sent.
			timeCount = new TimeCount(60000, 1000, ver, et_phone);
			timeCount.startTime();
			iRegisterAccountPresenter.obtainVer(et_phone.getText().toString().trim());
		}
	}

	/**
	 * Returns true only if the trimmed number passes three checks in order, toasting the first
	 * that fails: non-empty, exactly 11 characters, then StringUtil.checkMobileNumber; for example
	 * "12345" passes the first check and stops at the length check.
	 */
	public boolean checkPhoneNo() {
		if ((StringUtil.isEmpty(et_phone.getText().toString().trim()))) {
			ToastUtil.show(this, "手机号为空");
			return false;
		}
		if (et_phone.getText().toString().trim().length() != 11) {
			ToastUtil.show(this, "手机号长度错误");
			return false;
		}
		if (!StringUtil.checkMobileNumber(et_phone.getText().toString().trim())) {
			ToastUtil.show(this, "手机号格式错误");
			return false;
		}
		return true;
	}

	@Override
	public void verButton(int type, boolean ret) {
	}

	@Override
	public void verEditText(EditText editText, boolean ret) {
		// Text turns black when ret marks the field valid and red when it does not.
		editText.setTextColor(Color.parseColor(ret ? "#000000" : "#ff0000"));
	}

	@Override
	public void onRegisterStart() {
		AlertDialogUtil.showProgressDlg(RegisterActivity.this, R.drawable.frame_loading, true, "请稍后...",
				true);
	}

	@Override
	public void onRegisterEnd() {
		AlertDialogUtil.cancelDlg(RegisterActivity.this);
	}

	@Override
	public void resetBtnState() {
		validatePhoneNo.setEnabled(true);
	}

	@Override
	public void cancelTimer() {
		// Calls onFinish itself before cancel, so whatever TimeCount does on finishing also
		// happens when the countdown is stopped early.
		timeCount.onFinish();
		timeCount.cancel();
	}

	@Override
	public void getToActivity(Class<? extends BaseActivity> toActivity, Bundle bundle) {
		Intent intent = new Intent(RegisterActivity.this, toActivity);
		// Extras are added only when the presenter passes a bundle; with null, the next screen
		// starts without phone or code. The keys phone and vercode are the ones the password
		// screens read in goNext.
		if (bundle != null) {
			bundle.putString("phone", et_phone.getText().toString().trim());
			bundle.putString("vercode", et_validate.getText().toString().trim());
			bundle.putString("businessType", "1");
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	@Override
	public void shouMessage(String obj) {
		ToastUtil.show(RegisterActivity.this, obj);
	}

	/**
	 * Colours the three step markers: step 0 highlights only the first, 1 the first two, 2 all
	 * three, and unhighlighted steps are grey. Any other value leaves the views unchanged.
	 */
	public void updateProgress(int step) {
		switch (step) {
		case 0:
			iv1.setImageResource(R.drawable.step1);
			tv1.setTextColor(mResources.getColor(R.color.register_progress));

			iv2.setImageResource(R.drawable.step2_grey);
			tv2.setTextColor(mResources.getColor(R.color.gray_99));

			iv3.setImageResource(R.drawable.step3_grey);
			tv3.setTextColor(mResources.getColor(R.color.gray_99));
			break;
		case 1:
			iv1.setImageResource(R.drawable.step1);
			tv1.setTextColor(mResources.getColor(R.color.register_progress));

			iv2.setImageResource(R.drawable.step2);
			tv2.setTextColor(mResources.getColor(R.color.register_progress));

			iv3.setImageResource(R.drawable.step3_grey);
			tv3.setTextColor(mResources.getColor(R.color.gray_99));
			break;
		case 2:
			iv1.setImageResource(R.drawable.step1);
			tv1.setTextColor(mResources.getColor(R.color.register_progress));

			iv2.setImageResource(R.drawable.step2);
			tv2.setTextColor(mResources.getColor(R.color.register_progress));

			iv3.setImageResource(R.drawable.step3);
			tv3.setTextColor(mResources.getColor(R.color.register_progress));
			break;
		}
	}

	@Override
	public void toBack() {
		finish();
	}
}
