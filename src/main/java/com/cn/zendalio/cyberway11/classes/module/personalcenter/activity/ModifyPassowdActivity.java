/*
 * Collects the old, new and confirm passwords, checks them locally and passes them to the
 * presenter for the change request. The presenter, created in initPresenterComple, reports back
 * through onRequestStart, onRequestEnd, showMessage, goBack and getToActivity. Taps on the submit
 * button and the back arrow arrive in onLick.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.iView.IModifyPasswordView;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.ModifyPasswordPresenter;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.iPresenter.IModifypasswordPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.gzcf.YunZhuEmployee.R;

/**
 *修改密码
 */
@Head(R.layout.public_back_title)
@Layout(R.layout.activity_modify_password)
public class ModifyPassowdActivity extends BaseActivity implements IModifyPasswordView{
    @Id(R.id.act_confirm_password)
    private EditText act_confirm_password;
    @Id(R.id.act_new_password)
    private EditText act_new_password;
    @Id(R.id.act_old_password)
    private EditText act_old_password;
    @Id(R.id.act_next_btn)
    @Click
    private Button act_next_btn;
    @Id(R.id.title_back_iv)
    @Click
    private ImageView title_back_iv;//返回
    @Id(R.id.top_title_tv)
    private TextView top_title_tv;//title
    IModifypasswordPresenter iModifypasswordPresenter;
    @Override
    public void initPresenterComple() {
        iModifypasswordPresenter = new ModifyPasswordPresenter(this);
    }

    @Override
    public void initView() {
        top_title_tv.setText("修改密码");
    }

    @Override
    public void onRequestStart() {
        // Unlike a per-request flag, every request shows the progress dialog; onRequestEnd cancels
        // it.
        AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void toModifyPassword() {
        // Checks run in order and stop at the first failure with a single toast: old empty, new
        // empty, confirm empty, then new and confirm differing.
        if (StringUtil.isEmpty(getString(act_old_password))) {
            ToastUtil.show(this, "请输入旧密码");
        } else if (StringUtil.isEmpty(getString(act_new_password))) {
            ToastUtil.show(this, "请输入新密码");
        } else if (StringUtil.isEmpty(getString(act_confirm_password))) {
            ToastUtil.show(this, "请输入确认密码");
        } else if (!getString(act_new_password).equals(getString(act_confirm_password))) {
            ToastUtil.show(this, "新密码和确认密码不一致");
        }else{
            iModifypasswordPresenter.modifyPasswordOtp(act_old_password.getText().toString().trim()
                    ,act_new_password.getText().toString().trim(),act_confirm_password.getText().toString().trim());
        }
    }

    /**
     * Returns the untrimmed field text used by the validation checks.
     */
    private String getString(TextView text) {
        return text.getText().toString();
    }

    @Override
    public void getToActivity(Class<? extends BaseActivity> toClass, Bundle bundle) {
        Intent intent = new Intent(this, toClass);
        // Extras are attached only when a bundle is given; a null bundle starts the target screen
        // with no extras.
        if(bundle != null){
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.show(this,msg);
    }

    @Override
    public void goBack() {
        this.finish();
    }

    @Override
    public void onLick(View view) {
        // The submit button runs validation and possibly the request, the back arrow closes the
        // screen, and any other id is ignored.
        switch (view.getId()){
            case R.id.act_next_btn:
                toModifyPassword();
                break;
            case R.id.title_back_iv:
                goBack();
                break;
            default:
                    break;
        }
    }

}
