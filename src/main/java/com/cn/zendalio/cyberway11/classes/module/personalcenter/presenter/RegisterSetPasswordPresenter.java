/*
 * Finishes registration by sending the phone, password and SMS code in one request with id
 * 2000000. A reply caches the access token and user JSON through the view, opens MainActivity, and
 * closes both registration activities through ActivityTask. onBefore and onAfter bracket the
 * request with the view's start and end calls. onFalue resets the button, and showErrorMsg shows
 * only non-empty server messages.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter;

import android.util.Log;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MainActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.RegisterActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.RegisterSetPasswordActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.iView.IRegisterSetpasswordView;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.UserInfoBean;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.iPresenter.IRegisterSetpasswordPresenter;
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

import java.lang.reflect.Type;

public class RegisterSetPasswordPresenter extends BasePresenterCompl implements IRegisterSetpasswordPresenter {
    private IRegisterSetpasswordView iRegisterSetpasswordView;
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000000)
    @Method(AppBaseConfig.Method.GET)
    private String registerUrl = "/web/register";


    public RegisterSetPasswordPresenter(IRegisterSetpasswordView iRegisterSetpasswordView) {
        this.iRegisterSetpasswordView = iRegisterSetpasswordView;
    }

    @Override
    public void register(String phoneNo, String password, String smsCode) {
        // The endpoint field is annotated GET, yet the fields are added with addBodyParameter, the
        // same way as in the other registration requests.
        Parameter parameter = getParameter(2000000, this);
        parameter.addBodyParameter("phone", phoneNo);
        parameter.addBodyParameter("password", password);
        parameter.addBodyParameter("authCode", smsCode);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        LUtil.e("TAG", "onCall:" + responseBean.getId());
        if (responseBean.getId() == 2000000) {
            Log.e("tag", "到首页");
            // The reply body is cast to String; if it is empty, nothing is cached, but the
            // navigation below still happens.
            String json = (String) responseBean.getBean();
            if (!StringUtil.isEmpty(json)) {
                Type type = new TypeToken<UserInfoBean>() {
                }.getType();
                UserInfoBean bean = new Gson().fromJson(json, type);
                // The access token is read from the parsed bean, and the bean is serialized again
                // as JSON for the view to cache.
                iRegisterSetpasswordView.cacheLoginData(bean.getAccessToken(), new Gson().toJson(bean));
            }
            // MainActivity is opened whether or not a login was cached above.
            iRegisterSetpasswordView.getToActivity(MainActivity.class, null);
            // One call closes both registration screens, the phone step and the password step.
            ActivityTask.getInstance().finishActivity(RegisterActivity.class, RegisterSetPasswordActivity.class);
        }
    }

    @Override
    public void loginTimeOut(int id) {

    }

    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public void showErrorMsg(int id, ErrorBean errorBean) {
        // This check uses the framework's StringUtil rather than the app's imported one; empty
        // messages are not shown.
        if (!com.cn.zendalio.cyberwayframework2_0.classes.utils.StringUtil.getInstance().isEmpty(errorBean.getErrorMessage()))
            iRegisterSetpasswordView.showMessage(errorBean.getErrorMessage());
    }

    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);
        // The button is reset on any failure, whatever the id.
        iRegisterSetpasswordView.resetBtnState();
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // onRegisterEnd runs only for 2000000, pairing with onRegisterStart in onBefore.
        if (id == 2000000) {
            iRegisterSetpasswordView.onRegisterEnd();
        }
        LUtil.e("TAG", "onAfter......");
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        if (id == 2000000) {
            iRegisterSetpasswordView.onRegisterStart();
        }

    }
}
