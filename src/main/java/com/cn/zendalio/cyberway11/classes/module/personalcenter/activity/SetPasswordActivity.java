/*
 * Resets a password: goNext checks that the two password fields match and then calls
 * SetPasswordPresenter.forgetPassword with the phone number and verification code taken from the
 * intent extras. It shares the layout and step colouring of the registration password screen but
 * hides the state row. The presenter calls back through ISetPasswordView to show or close the wait
 * dialog, toast messages and open the next activity.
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

import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.iView.ISetPasswordView;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.SetPasswordPresenter;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.iPresenter.ISetPasswordPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.gzcf.YunZhuEmployee.R;

@Head(R.layout.public_back_title)
@Layout(R.layout.activity_set_password)
public class SetPasswordActivity extends BaseActivity implements ISetPasswordView {

	@Id(R.id.act_new_password)
	private EditText act_new_password;

	@Id(R.id.act_confirm_password)
	private EditText act_confirm_password;

	private ISetPasswordPresenter iSetPasswordPresenter;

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

	public Resources mResources;

	/**
	 * Only delegates to the base class, so this override adds no behaviour.
	 */
	@Override
	public void onInitActivity(android.os.Bundle savedInstanceState) {
		super.onInitActivity(savedInstanceState);
	};

	@Override
	public void initPresenterComple() {
		// Built with this activity as its view; goNext hands the reset request to it.
		iSetPasswordPresenter = new SetPasswordPresenter(this);
	}

	@Override
	public void onSetPasswordStart() {
		AlertDialogUtil.showProgressDlg(SetPasswordActivity.this, R.drawable.frame_loading, true, "请稍后...", true);
	}

	@Override
	public void onSetPasswordEnd() {
		AlertDialogUtil.cancelDlg(SetPasswordActivity.this);
	}

	@Override
	public void initView() {

		top_title_tv.setText("设置新密码");

		// mResources must be set before updateProgress reads its colours from it.
		mResources = getResources();
		updateProgress(2);
		// Unlike RegisterSetPasswordActivity, this screen keeps the state row hidden.
		state_lv.setVisibility(View.GONE);
	}

	/**
	 * Step 0 highlights the first marker, 1 the first two, 2 all three, and any other value leaves
	 * the views as they are; only 2 is used here.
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

	/**
	 * Checks run on trimmed text in order and stop at the first failure: new password empty,
	 * confirmation empty, then mismatch, so "pass1" against "pass1 " passes.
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
		// phone and vercode must be present in the extras, and the new password is sent trimmed.
		Bundle bundle = getIntent().getExtras();
		iSetPasswordPresenter.forgetPassword(bundle.getString("phone"), getString(act_new_password),
				bundle.getString("vercode"));
		Log.e("tag", "phone=" + bundle.getString("phone"));
	}

	@Override
	public void getToActivity(Class<? extends BaseActivity> toActivity, Bundle bundle) {
		Intent intent = new Intent(SetPasswordActivity.this, toActivity);
		// Extras are attached only for a non-null bundle, and unlike RegisterActivity nothing is
		// added to it first.
		if (bundle != null)
			intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void showMessage(String str) {
		ToastUtil.show(this, str);
	}

	/**
	 * Trimming here means spaces around a password never reach the presenter.
	 */
	private String getString(EditText tv) {
		return tv.getText().toString().trim();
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

}
