/*
 * Drives the forgot-password screen's two requests: sending a verification code to a phone number
 * and checking that code. Each request is an annotated URL field whose @Id number is passed to
 * getParameter, and the base class reports back through onBefore, onCall, onFalue and onAfter with
 * that same id. The view is told when a code check starts and ends. Its timer is cancelled when
 * checking begins or when sending a code fails. A successful check opens SetPasswordActivity with
 * an empty Bundle.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter;

import android.os.Bundle;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.SetPasswordActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.iView.IForgetPasswordView;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.iPresenter.IForgetPasswordPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.LUtil;

public class ForgetPasswordPresenter extends BasePresenterCompl implements IForgetPasswordPresenter {
    private IForgetPasswordView iForgetPassword;
    @HttpRespon
    @Id(2000002)
    @Method(AppBaseConfig.Method.GET)
    @Filter(MJFilter.class)
    private String toOto = "/web/authCode";
    @HttpRespon
    @Id(2000003)
    @Method(AppBaseConfig.Method.GET)
    @Filter(MJFilter.class)
    private String validatePhoenNoUrl="/web/codeCheck";


    public ForgetPasswordPresenter(IForgetPasswordView iForgetPassword) {
        this.iForgetPassword = iForgetPassword;
    }

    @Override
    public void obtainVer(String phoneNo) {
        // Both requests send businessType "2", so the code asked for here and the one checked in
        // validatePhoneNo carry the same value.
        Parameter parameter = getParameter(2000002, this);
        parameter.addBodyParameter("phone", phoneNo);
        parameter.addBodyParameter("businessType", "2");
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void validatePhoneNo(String phoneNo, String ver) {
        Parameter parameter = getParameter(2000003, this);
        parameter.addBodyParameter("phone", phoneNo);
        parameter.addBodyParameter("authCode", ver);
        parameter.addBodyParameter("businessType", "2");
        OKHttpImple.getInstance().execute(parameter);

    }


    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        // Only the code check reacts here: the view shows progress and its timer is cancelled
        // before the check is answered. Requesting a code leaves the timer running.
        if (id == 2000003) {
            iForgetPassword.onValidateStart();
            iForgetPassword.cancelTimer();
        }

    }

    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);
        // A failed code request stops the timer. A failed check needs nothing more, as onBefore
        // already cancelled it.
        if (id==2000002){
            iForgetPassword.cancelTimer();
        }
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        if (id == 2000003) {
            iForgetPassword.onValidateEnd();
        }
        LUtil.e("TAG", "onAfter......");
    }

    @Override
    public <T> void onCall(ResponseBean<T> t) {
        // The code-request response needs no action. A successful check opens SetPasswordActivity
        // with an empty Bundle, so nothing from this screen is passed along.
        if (t.getId()==2000002){

        }else if (t.getId()==2000003){
            Bundle bundle=new Bundle();
            iForgetPassword.getToActivity(SetPasswordActivity.class,bundle);
        }
        LUtil.e("TAG", "onCall:" + t.getBean());
    }

    @Override
    public void showErrorMsg(int id, ErrorBean errorBean) {
        iForgetPassword.shouMessage(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public void loginTimeOut(int id) {

    }
}
