/*
 * Login screen for a company code, username and password. The activity collects and restores
 * input, while ILoginPresenter handles clicks, key presses and the login request. ILoginView
 * callbacks such as toLogin, cacheLoginData, loginSuccess and saveAccountAndPassword persist
 * results in MApplication.sharedPreferences under sp_accountinfo, sp_company, sp_token_key,
 * sp_userinfo and sp_community. loginSuccess also signs in to JMessageClient, and onResume refills
 * the account fields from sp_accountinfo each time the screen returns.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPreferencesUtils;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.iView.ILoginView;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.OrgBean;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.UserInfoBean;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.LoginPresenter;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.iPresenter.ILoginPresenter;
import com.cn.zendalio.cyberway11.config.AppConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.google.gson.Gson;
import com.gzcf.YunZhuEmployee.R;

import java.io.File;
import java.util.List;

import jiguang.chat.database.UserEntry;
import jiguang.chat.utils.SharePreferenceManager;
import jiguang.chat.utils.ThreadUtil;

/**
 * 登录页面
 *
 */


@Layout(R.layout.activity_login)
public class LoginActivity extends BaseActivity implements ILoginView{

    /**
     * Built in initPresenterComple; initView, onLick and onKeyDown all call into it.
     */
    private ILoginPresenter iLoginPresenter;

    @Id(R.id.act_login_rg)
    private RadioGroup mRadioGroup;

    /**
     * Its checked state becomes the login state flag returned by onLoginState.
     */
    @Id(R.id.act_login_rb01)
    private RadioButton autoLogin;

    /**
     * saveAccountAndPassword uses it to decide whether credentials are cached; onResume ticks it
     * when a cache exists.
     */
    @Id(R.id.act_login_rb02)
    private CheckBox savePasswordRb;

    @Click
    @Id(R.id.act_btn_login)
    private Button loginBtn;

    @Id(R.id.act_login_account)
    private EditText account;

    @Id(R.id.act_login_pwd)
    private EditText pwd;

    @Click
    @Id(R.id.act_login_forgetpassword)
    private TextView forgetpassword;

    @Click
    @Id(R.id.ll_rent)
    private LinearLayout ll_rent;

    @Id(R.id.tv_rent_account)
    private EditText rent_account;

    /**
     * Last company selection: loaded in initView and replaced by toLogin and by the result handled
     * in onActivityResult.
     */
    private OrgBean orgBean;

    @Id(R.id.rent)
    private LinearLayout rent;

    @Id(R.id.act_login_xfv)
    private XRefreshView xRefreshView;

    protected  String TAG = "LoginActivity";

    /**
     * Holds the JPush registration id read in cacheLoginData.
     */
    String idString = "";

    private Handler saveHuanXinInfoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 初始化presenter
     */
    @Override
    public void initPresenterComple() {
        iLoginPresenter  = new LoginPresenter(this,this);
    }


    @Override
    public void initView() {

        iLoginPresenter.initXrfreshView();

        loginBtn.setEnabled(true);
        rent.setVisibility(View.VISIBLE);


        //获取账号密码缓存
        String accountPwd =  SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_accountinfo");
        // The company code is restored only when account info was saved; otherwise the field is
        // cleared. An OrgBean with an empty code leaves the field as it is.
        if (!StringUtil.isEmpty(accountPwd)){
            OrgBean orgBean = SharedPrefrenceUtil.getOrgBean();
            this.orgBean = orgBean;
            if (orgBean != null ) {
                if (!StringUtil.isEmpty(orgBean.getCode())){
                    rent_account.setText(orgBean.getCode());
                    // The cursor is placed after the restored code so typing appends to it.
                    rent_account.setSelection(orgBean.getCode().length());
                }
            } else {
                rent_account.setText("");
            }
        }else{
            rent_account.setText("");
        }


    }

    @Override
    public void handlerXrfv(boolean vPull, boolean vLoad) {
        xRefreshView.setPullLoadEnable(vLoad);
        xRefreshView.setPullRefreshEnable(vPull);
    }

    @Override
    public void onLick(View v) {
        iLoginPresenter.onLick(v);
        switch (v.getId()){

        }
    }

    @Override
    public void getToActivity(Class<? extends BaseActivity> act, Bundle bundle) {
        Intent intent = new Intent(this, act);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    public void showMession(String error) {
        ToastUtil.show(this, error);
    }

    @Override
    public void onLoginStart(boolean isShow) {
        // The dialog shows only when isShow is true, but onLoginEnd cancels it unconditionally.
        if (isShow)
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onLoginEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void onLoginButtonState(boolean txt) {
        loginBtn.setEnabled(txt);
    }

    @Override
    public void checkVerCode(Bitmap bitmap) {
    }

    @Override
    public int onLoginState() {
        // Returns 1 when auto-login is checked, otherwise 0.
        return  autoLogin.isChecked() ? 1 : 0;
    }

    @Override
    public void toLogin(int type) {

        String orgcode = rent_account.getText().toString().trim();

        // A fresh OrgBean replaces the field before validation, so even a rejected attempt changes
        // orgBean.
        orgBean = new OrgBean();
        orgBean.setCode(orgcode);

        // Checks run in the order company, username, password; the first empty field is toasted
        // and nothing is sent.
        if (StringUtil.isEmpty(orgcode)) {
            ToastUtil.show(this, "请输入公司账号");
            return;
        }
        if (StringUtil.isEmpty(account.getText().toString().trim())) {
            ToastUtil.show(this, "用户名不能为空");
            return;
        }
        if (StringUtil.isEmpty(pwd.getText().toString().trim())) {
            ToastUtil.show(this, "密码不能为空");
            return;
        }
        // Emptiness is tested on the trimmed text, but the account and password are passed
        // untrimmed; the company code is saved to sp_company right after the request is handed to
        // the presenter.
        iLoginPresenter.toLogin(orgcode, account.getText().toString(), pwd.getText().toString());
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_company",new Gson().toJson(orgBean));
    }



    @Override
    public void goBack() {
        finish();
    }

    @Override
    public void cacheLoginData(UserInfoBean bean,String token,String userInfo) {
        // The community choice is cached before the token and user info are written.
        cacheCommunity(bean);
        //缓存token
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_token_key", token);
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_userinfo", userInfo);
        //登录后上传jpushid到服务器
        idString = JPushInterface.getRegistrationID(LoginActivity.this);
        // Only a non-empty registration id is uploaded.
        if(!StringUtil.isEmpty(idString)){
            iLoginPresenter.uploadJpush(idString);
        }

        if (!StringUtil.isEmpty(bean.getAvatar())) {
            String imgurl = bean.getAvatar();
            // Relative avatar paths get AppConfig.baseURL prefixed, and any value containing
            // "http" is kept as is; for example "/img/a.png" becomes baseURL + "/img/a.png". The
            // head image and name are stored only when an avatar exists.
            if (imgurl.contains("http")) {
            } else {
                imgurl = AppConfig.baseURL + imgurl;
            }
            SharedPreferencesUtils.setParam(this, "userHeadImg", imgurl);
            SharedPreferencesUtils.setParam(this, "userName", bean.getFullName());
        }
    }


    /**
     * 缓存当前园区数据
     */
    private void cacheCommunity(UserInfoBean userinfobean) {

        // Read before any write below, so it reflects the earlier selection.
        UserInfoBean.Community community = getCommunity();
        if (userinfobean != null && userinfobean.getCommunitys() != null && userinfobean.getCommunitys().size() > 0) {
            SharedPreferences sharedPreferences = MApplication.sharedPreferences;
            List<UserInfoBean.Community> communitys = userinfobean.getCommunitys();
            // The first community is written as the default, then replaced by the entry whose id
            // matches the earlier selection. For example, with earlier id B and list [A, B], A is
            // written and then B, so the user stays on B; if B is gone, A remains.
            SharedPrefrenceUtil.writeToSp(sharedPreferences, "sp_community", new Gson().toJson(communitys.get(0)));
            if (community != null) {
                for (int i = 0; i < userinfobean.getCommunitys().size(); i++) {
                    if (community.getId().equals(userinfobean.getCommunitys().get(i).getId())) {
                        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_community", new Gson().toJson(userinfobean.getCommunitys().get(i)));
                    }
                }
            }
        } else {
            // With no communities, the key is removed with commit, which writes synchronously.
            MApplication.sharedPreferences.edit().remove("sp_community").commit();
        }
    }

    @Override
    public void loginSuccess(final String username, final String password, final String name) {

        // Signs in to JMessageClient; everything below runs only for response code 0, and other
        // codes are ignored.
        JMessageClient.login(username, password, new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                if (responseCode == 0) {
                    ToastUtil.show(LoginActivity.this, "登录成功");
                    updateInfo(name);
                    // The password is cached for the chat module, and the avatar path is set to
                    // the local file or to null.
                    SharePreferenceManager.setCachedPsw(password);
                    UserInfo myInfo = JMessageClient.getMyInfo();
                    File      avatarFile = myInfo.getAvatarFile();
                    if (avatarFile != null) {
                        SharePreferenceManager.setCachedAvatarPath(avatarFile.getAbsolutePath());
                    } else {
                        SharePreferenceManager.setCachedAvatarPath(null);
                    }
                    String newUsername = myInfo.getUserName();
                    String newAppKey = myInfo.getAppKey();
                    //判断当前用户数据库是否存在
                    UserEntry user = UserEntry.getUser(newUsername, newAppKey);
                    if (null == user) {
                        user = new UserEntry(newUsername, newAppKey);
                        user.save();
                    }
                }
            }
        });
    }

    private void updateInfo(final String name) {
        // Runs off the calling thread through ThreadUtil. The nickname is set only when name is
        // non-empty and JMessageClient has a current user, and any exception is printed and
        // swallowed.
        ThreadUtil.runInThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!StringUtil.isEmpty(name)) {
                        UserInfo myInfo = JMessageClient.getMyInfo();
                        if (myInfo != null) {
                            myInfo.setNickname(name);
                            // The update result is ignored.
                            JMessageClient.updateMyInfo(UserInfo.Field.nickname, myInfo, new BasicCallback() {
                                @Override
                                public void gotResult(int i, String s) {

                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void saveAccountAndPassword() {

        if (savePasswordRb.isChecked()){
            // Stored as account + "&" + password, both trimmed; when unchecked, an empty string is
            // stored, which onResume treats as no cache.
            SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_accountinfo", account.getText().toString().trim() + "&" + pwd.getText().toString().trim());
        }else{
            SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_accountinfo", "");
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        //获取账号密码缓存
        String accountPwd =  SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_accountinfo");
        if (!StringUtil.isEmpty(accountPwd)){
            savePasswordRb.setChecked(true);
            // The limit of 2 splits only at the first "&", so a password containing "&" is kept
            // whole: "user&p&ss" gives "user" and "p&ss".
            String[] accountPwds=accountPwd.split("&", 2);
            if (accountPwds != null &&  accountPwds.length == 2){
                account.setText(accountPwds[0]);
                pwd.setText(accountPwds[1]);
            }
        }else{
            account.setText("");
            pwd.setText("");

        }
    }

    @Override
    public void resetBtnState() {
        loginBtn.setEnabled(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The presenter sees the key first; if it consumes it, the default handling is skipped.
        if(iLoginPresenter.isKeyDown(keyCode,event)){
            return true;
        }
        return super.onKeyDown(keyCode,event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A request code and result code of 100 carry an OrgBean under "bean"; it is saved to
            // sp_company and its code is shown in the company field.
            case 100:
                    if (resultCode == 100){
                        if (data != null){
                            orgBean = (OrgBean) data.getSerializableExtra("bean");
                            if (orgBean != null ){
                                SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_company", new Gson().toJson(orgBean));
                                rent_account.setText(orgBean.getCode());
                                }
                            }
                    }
                break;
        }
    }



}
