/*
 * Runs the first registration step: it requests an SMS code for a phone number, then has the
 * server check the phone and code. Both are GET requests whose fields go through addBodyParameter,
 * and unlike the personal info requests, no extra headers are added. A reply to the code request
 * stores its bean as sms_code, which obVer returns. A reply to the check opens
 * RegisterSetPasswordActivity. onBefore, onAfter and onFalue drive the view's loading, button and
 * countdown state.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter;

import android.os.Bundle;
import android.widget.EditText;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.RegisterSetPasswordActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.iView.IRegisterAccountView;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.iPresenter.IRegisterAccountPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.LUtil;
import com.gzcf.YunZhuEmployee.R;

import java.util.Map;

public class RegisterAccountPresenter extends BasePresenterCompl implements IRegisterAccountPresenter {
    private IRegisterAccountView iRegisterAccountView;
    /**
     * Holds the bean from the latest 1000005 reply, cast to String; it is null until that reply
     * arrives.
     */
    private String sms_code;
    private Map<EditText, Boolean> map_edit;
    private int mapSize = 2;
    /** 获取验证码url */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1000005)
    @Method(AppBaseConfig.Method.GET)
    private String getRegisterValidateCodeUrl = "/web/authCode";

    /** 校验手机号url */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1000007)
    @Method(AppBaseConfig.Method.GET)
    private String validatePhoenNoUrl = "/web/registerCheck";

    public RegisterAccountPresenter(IRegisterAccountView iRegisterAccountView) {
        this.iRegisterAccountView = iRegisterAccountView;
    }

    @Override
    public void obtainVer(String phoneNo) {
        Parameter parameter = getParameter(1000005, this);
        parameter.addBodyParameter("phone", phoneNo);
        parameter.addBodyParameter("businessType", "1");
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void validatePhoneNo(String phoneNo, String smsCode) {
        Parameter parameter = getParameter(1000007, this);
        parameter.addBodyParameter("phone", phoneNo);
        parameter.addBodyParameter("authCode", smsCode);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void verEditText(EditText editText,boolean isLenghtValid) {
        iRegisterAccountView.verButton(R.id.act_next_btn,true);
    }

    @Override
    public String obVer() {
        // Returns null if no code request has succeeded yet.
        return sms_code;
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        if (responseBean.getId() == 1000005) {
            // Each later code reply replaces the stored value.
            sms_code = (String) responseBean.getBean();
            LUtil.e("TAG", "call_oto");
        }else if (responseBean.getId() == 1000007) {
            Bundle bundle = new Bundle();
            // An empty Bundle is passed, so the password screen gets no phone number or code from
            // here.
            iRegisterAccountView.getToActivity(RegisterSetPasswordActivity.class, bundle);
        }
        LUtil.e("TAG", "onCall:" + responseBean.getId());
    }

    @Override
    public void loginTimeOut(int id) {

    }

    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public void showErrorMsg(int id, ErrorBean errorBean) {
        iRegisterAccountView.shouMessage(errorBean.getErrorMessage());
    }

    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);
        // 请求失败，重置button状态
        iRegisterAccountView.resetBtnState();
        if (id == 1000005) {
            // 获取验证码请求失败，重置为可获取
            iRegisterAccountView.cancelTimer();
        }
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // onRegisterEnd runs only for the phone check, pairing with onRegisterStart in onBefore.
        if (id == 1000007) {
            iRegisterAccountView.onRegisterEnd();
        }
        LUtil.e("TAG","onAfter......");
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        // When the phone check starts, the loading state begins and the code countdown is
        // cancelled.
        if (id == 1000007) {
            iRegisterAccountView.onRegisterStart();
            iRegisterAccountView.cancelTimer();
        }
    }
}
