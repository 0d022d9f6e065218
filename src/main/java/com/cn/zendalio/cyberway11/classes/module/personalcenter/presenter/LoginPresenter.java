/*
 * Runs the login screen. It tracks field input to enable the login button and sends the login
 * request. After a successful login it caches the user data, asks the view to load community info,
 * registers a Huawei push token when DevicesUtils.isHWUI() is true, opens MainActivity and closes
 * this screen. Each request is an annotated URL field whose @Id is passed to getParameter, and the
 * base class calls back onBefore, onCall, onFalue and onAfter with that id. The view must be a
 * LoginActivity, because onCall casts it to one. The presenter also handles exiting on a double
 * back press.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.DevicesUtils;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MainActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.ForgetPasswordActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.LoginActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.iView.ILoginView;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.UserInfoBean;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.iPresenter.ILoginPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.cn.zendalio.cyberwayframework2_0.classes.manager.ActivityTask;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.LUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gzcf.YunZhuEmployee.R;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;

public class LoginPresenter extends BasePresenterCompl implements ILoginPresenter {
    /**
     * Set from the parsed login response in onCall; null until a login succeeds.
     */
    public UserInfoBean userInfoBean;
    private ILoginView iLogin;
    /**
     * Minimum lengths are exclusive: verification needs more than 6 account characters and more
     * than 5 password characters.
     */
    private int accountLength = 6;
    private int pwdLength = 5;
    /**
     * Created on the first edit. It holds the latest validity result per EditText, so repeated
     * edits to one field overwrite a single entry.
     */
    private HashMap<EditText, Boolean> hashMap;
    /**
     * Time of the last back press that showed the exit hint. It is 0 until then, so the first
     * press always shows the hint.
     */
    private long exitTime;
    @HttpRespon
    @Id(1000006)
    @Method(AppBaseConfig.Method.POST)
    @Filter(MJFilter.class)
    private String userLogin = "/web/login";
    @HttpRespon
    @Id(2000008)
    @Method(AppBaseConfig.Method.GET)
    @Filter(MJFilter.class)
    private String saveUserInfo = "/comm/appInterface/saveTalkId";

    @HttpRespon
    @Id(3004)
    @Method(AppBaseConfig.Method.POST)
    @Filter(MJFilter.class)
    private String hwJpush = "/messageJpush/phonePushSave";
    @HttpRespon
    @Id(300019)
    @Method(AppBaseConfig.Method.POST)
    @Filter(MJFilter.class)
    private String Jpush = "/messageJpush/jpushSave";
    Context context;

    public LoginPresenter(ILoginView iLogin, Context context) {
        this.iLogin = iLogin;
        this.context=context;
    }

    @Override
    public void initXrfreshView() {
        iLogin.handlerXrfv(false, false);
    }

    @Override
    public void onLick(View view) {
        switch (view.getId()) {
            case R.id.act_btn_login:
                // The button is set to enabled before the view's toLogin(1) runs; onFalue calls
                // resetBtnState if the request fails.
                iLogin.onLoginButtonState(true);
                iLogin.toLogin(1);
                break;
            case R.id.act_login_forgetpassword:
                iLogin.getToActivity(ForgetPasswordActivity.class, null);
                break;
            case R.id.id_title_menu:
                iLogin.goBack();
                break;
        }
    }

    @Override
    public void onTextWatcher(EditText editText, Editable s) {
        // The button stays disabled until three distinct fields have reported at least once. After
        // that it is enabled only if every stored result is true.
        if (hashMap == null) {
            hashMap = new HashMap<>();
        }
        hashMap.put(editText, verification(editText, s));
        if (hashMap.size() < 3) {
            iLogin.onLoginButtonState(false);
            return;
        }
        Iterator<EditText> iterator = hashMap.keySet().iterator();
        boolean isValid = true;
        // The outer loop runs once. The inner scan stops at the first false entry, then the button
        // state is set and the method returns.
        while (true) {
            while (iterator.hasNext()) {
                if (!hashMap.get(iterator.next())) {
                    isValid = false;
                    break;
                }
            }
            if (isValid) {
                iLogin.onLoginButtonState(true);
            } else {
                iLogin.onLoginButtonState(false);
            }
            return;
        }

    }

    @Override
    public void toLogin(String comUserId, String accountId, String password) {
        // comUserId goes into the orgCode header, not the body. appType is fixed to "wuguanApp",
        // as in the push uploads.
        Parameter parameter = getParameter(1000006, this);
        parameter.addHeadParameter("orgCode",comUserId);
        parameter.addBodyParameter("loginName",accountId);
        parameter.addBodyParameter("password",password);
        parameter.addBodyParameter("appType","wuguanApp");
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void uploadJpush( String registerID) {
        // AddRequestHeader adds its header parameters here and in sendRegTokenToServer, but not
        // for login or saveUserInfo.
        Parameter parameter = getParameter(300019, this);
        parameter.addBodyParameter("registerId",registerID);
        parameter.addBodyParameter("appType","wuguanApp");
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void saveUserInfo(String deviceId, String tuUserId) {
        Parameter parameter = getParameter(2000008, this);
        parameter.addBodyParameter("uid", deviceId);
        parameter.addBodyParameter("tid", tuUserId);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        // Login shows progress with true and the saveTalkId request with false; push uploads show
        // nothing.
        if (id == 1000006) {
            iLogin.onLoginStart(true);
        } else if (id == 2000008) {
            iLogin.onLoginStart(false);
        }
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // onLoginEnd runs after every request, including push-token uploads started after login.
        iLogin.onLoginEnd();

    }

    @Override
    public <T> void onCall(ResponseBean<T> t) {
        super.onCall(t);
        LUtil.e("TAG", "----" + t.getId());
        if (t.getId() == 1000006) {
            // Account and password are saved as soon as the login call answers, before the body is
            // checked. An empty body stops the flow here, so no navigation happens.
            iLogin.saveAccountAndPassword();
            String json = (String) t.getBean();
            if (!StringUtil.isEmpty(json)) {
                Type type = new TypeToken<UserInfoBean>() {
                }.getType();
                UserInfoBean userInfoBean1 = new Gson().fromJson(json, type);
                this.userInfoBean = userInfoBean1;
                // The parsed bean is written back to JSON with Gson and cached with its access
                // token. The steps after this rely on this.userInfoBean having just been set.
                iLogin.cacheLoginData(userInfoBean1, userInfoBean1.getAccessToken(),
                        new Gson().toJson(userInfoBean));
                ((LoginActivity) iLogin).loadCommunityInfo();
                getHwToekn();
                iLogin.getToActivity(MainActivity.class, null);
                iLogin.loginSuccess(userInfoBean.getTalkId(), userInfoBean.getTalkPwd(), userInfoBean.getFullName());
                iLogin.goBack();
            }


        } else if (t.getId() == 300019) {
            String tag = (String) t.getBean();
        }


    }

    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);
        // Only login failures that carry an error bean show a message, but every failed request
        // resets the button.
        if (id == 1000006 && errorBean != null) {
            iLogin.showMession(errorBean.getErrorMessage());
        }
        iLogin.resetBtnState();
    }

    /**
     * Returns true for the account field at 7 or more characters and for the password field at 6
     * or more. For example, a 6-character account gives false. Any other field id returns false.
     */
    private Boolean verification(EditText editText, Editable s) {
        switch (editText.getId()) {
            case R.id.act_login_account:
                if (s.length() > accountLength) {
                    return true;
                }
                break;
            case R.id.act_login_pwd:
                if (s.length() > pwdLength) {
                    return true;
                }
                break;
        }

        return false;
    }

    private void getHwToekn() {

        // Runs only when DevicesUtils.isHWUI() is true. getToken is a blocking call, so it runs on
        // a new thread.
        if (DevicesUtils.isHWUI()) {
            new Thread() {
                @Override
                public void run() {

                    String appId = "YOUR_HMS_APP_ID";
                    String scope = "HCM";
                    String tokenHW = "";
                    try {
                        tokenHW = HmsInstanceId.getInstance(context).getToken(appId, scope);
                        Log.e("tag", "token==111==" + !TextUtils.isEmpty(tokenHW));
                        // An empty token is not sent. An ApiException is only logged, so login
                        // continues without push registration.
                        if (!TextUtils.isEmpty(tokenHW)) {
                            Log.e("tag", "获取到华为toekn");
                            sendRegTokenToServer(tokenHW);
                        }
                    } catch (ApiException e) {
                        Log.e("tag", "获取toekn==" + e);
                    }

                }
            }.start();

        }


    }

    public void sendRegTokenToServer(String token) {

        // Sent with id 3004 from the worker thread in getHwToekn; machineType and appKeyType are
        // fixed values.
        Parameter parameter = getParameter(3004, this);
        parameter.addBodyParameter("registerId", token);
        parameter.addBodyParameter("machineType", "1");
        parameter.addBodyParameter("appType", "wuguanApp");
        parameter.addBodyParameter("appKeyType", "1");

        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }


    @Override
    public void showErrorMsg(int id, ErrorBean errorBean) {
        iLogin.showMession(errorBean.getErrorMessage());
    }

    @Override
    public boolean isKeyDown(int keyCode, KeyEvent event) {
        // Two back presses within 2000 ms exit the app. A press at time t shows the hint and sets
        // exitTime to t. A press at t+1500 calls exitApk and System.exit(0), while a press at
        // t+2500 shows the hint again and restarts the window.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                exitTime = System.currentTimeMillis();
                iLogin.showMession("再按一次退出程序");
            } else {
                ActivityTask.getInstance().exitApk();
                System.exit(0);
            }
            // Back key-down events are always consumed; other keys and key-up events return false.
            return true;
        }

        return false;
    }

    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public void loginTimeOut(int id) {

    }
}
