/*
 * Final registration step: the user types a password twice, and goNext compares the two before
 * passing the phone number, password and verification code to RegisterSetPasswordPresenter. Phone
 * and code are not typed here; they are read from the intent extras under phone and vercode, the
 * keys RegisterActivity.getToActivity stores. The presenter reports back through
 * IRegisterSetpasswordView to toggle the submit button, show or close the wait dialog, toast
 * messages, cache the login token and user info, and start the next activity. initView marks all
 * three progress steps done and shows the state row.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.iView.IRegisterSetpasswordView;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.RegisterSetPasswordPresenter;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.iPresenter.IRegisterSetpasswordPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.gzcf.YunZhuEmployee.R;

@Head(R.layout.public_back_title)
@Layout(R.layout.activity_set_password)
public class RegisterSetPasswordActivity extends BaseActivity implements IRegisterSetpasswordView {

	@Id(R.id.act_new_password)
	private EditText act_new_password;

	@Id(R.id.act_confirm_password)
	private EditText act_confirm_password;

	IRegisterSetpasswordPresenter iRegisterSetpasswordPresenter;

	@Id(R.id.top_title_tv)
	private TextView top_title_tv;

	@Click
	@Id(R.id.title_back_iv)
	private ImageView title_back_iv;

	@Click("goNext")
	@Id(R.id.act_next_btn)
	private Button register;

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

	@Id(R.id.state_lv)
	LinearLayout state_lv;

	/**
	 * Filled in initView before updateProgress, which reads its colours from it.
	 */
	public Resources mResources;

	@Override
	public void initPresenterComple() {
		iRegisterSetpasswordPresenter = new RegisterSetPasswordPresenter(this);

	}

	@Override
	public void onLick(View v) {

		switch (v.getId()) {
		case R.id.title_back_iv:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void initView() {

		top_title_tv.setText("设置密码");

		mResources = getResources();
		updateProgress(2);
		// The state row is shown here, while SetPasswordActivity uses the same layout and hides
		// it.
		state_lv.setVisibility(View.VISIBLE);
	}

	@Override
	public void verButton(int type, boolean ret) {
		// Lets the presenter allow or block submitting: ret true enables the button and false
		// disables it.
		register.setEnabled(ret);
	}

	@Override
	public void onRegisterStart() {
		AlertDialogUtil.showProgressDlg(RegisterSetPasswordActivity.this, R.drawable.frame_loading, true, "请稍后...",
				true);

	}

	@Override
	public void onRegisterEnd() {
		AlertDialogUtil.cancelDlg(RegisterSetPasswordActivity.this);
	}

	/**
	 * Holds the phone number last read from the extras in goNext; it stays empty until a
	 * submission first passes validation.
	 */
	String phoneString = "";

	/**
	 * Both fields are trimmed before every check, so "abc " and "abc" count as matching and a
	 * field of only spaces counts as empty; the first failing check shows its toast and stops.
	 */
	public void goNext(View v) {
		if ((StringUtil.isEmpty(getString(act_new_password)))) {
			ToastUtil.show(this, "请输入新密码");
			return;
		}
		if ((StringUtil.isEmpty(getString(act_confirm_password)))) {
			ToastUtil.show(this, "请输入确认密码");
			return;
		}
		if (!getString(act_new_password).equals(getString(act_confirm_password))) {
			ToastUtil.show(this, "新密码和确认密码不一致");
			return;
		}
		// The extras must carry phone and vercode; the password sent is the trimmed value.
		Bundle bundle = getIntent().getExtras();
		phoneString = bundle.getString("phone");
		iRegisterSetpasswordPresenter.register(phoneString, getString(act_new_password), bundle.getString("vercode"));
		Log.e("tag", "phone=" + bundle.getString("phone"));
	}

	/**
	 * Trims the text, so leading and trailing spaces never reach the checks or the presenter.
	 */
	private String getString(EditText tv) {
		return tv.getText().toString().trim();
	}

	@Override
	public void showMessage(String str) {
		ToastUtil.show(this, str);
	}

	@Override
	public void resetBtnState() {
		register.setEnabled(true);
	}

	@Override
	public void getToActivity(Class<? extends BaseActivity> toActivity, Bundle bundle) {
		Intent intent = new Intent(RegisterSetPasswordActivity.this, toActivity);
		if (bundle != null)
			intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void cacheLoginData(String token, String userInfo) {
		// Stored under sp_token_key and sp_userinfo in MApplication.sharedPreferences, and any
		// reader must use the same keys.
		SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_token_key", token);
		SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_userinfo", userInfo);
	}

	/**
	 * Uses the same step colouring as RegisterActivity: 0 lights the first marker, 1 the first
	 * two, 2 all three; this screen only calls it with 2.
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
}
