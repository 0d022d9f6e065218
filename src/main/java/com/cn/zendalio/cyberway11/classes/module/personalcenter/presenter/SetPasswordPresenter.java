/*
 * Sends the password-reset and password-change requests and reports the outcome to the view. Both
 * requests go through the same callbacks: onBefore and onAfter wrap each call with the view's
 * start and end hooks. A success from either request shows the same message and opens the login
 * screen, and failures show the error message the server returned.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.LoginActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.iView.ISetPasswordView;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.iPresenter.ISetPasswordPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;

public class SetPasswordPresenter extends BasePresenterCompl implements ISetPasswordPresenter {

    /**
     * The ids 2000004 and 1000010 passed to getParameter in modifyPassword and forgetPassword
     * choose which of these two paths a request uses.
     */
    @HttpRespon
    @Id(2000004)
    @Method(AppBaseConfig.Method.GET)
    @Filter(value = MJFilter.class)
    private String ID_modify_PASSWORD = "/web/modifyPwd";

    @HttpRespon
    @Id(1000010)
    @Method(AppBaseConfig.Method.GET)
    @Filter(value = MJFilter.class)
    private String forget_password = "/web/forgetPwd";

    private ISetPasswordView iSetPasswordView;

    /**
     * 找回密码
     *
     * @param phone
     * @param password
     * @param code
     */
    @Override
    public void forgetPassword(String phone, String password, String code) {
        // A reset has only one password field, so the same value is sent as both newPwd and
        // confirmPwd, along with the phone number and the verification code.
        Parameter parameter = getParameter(1000010, this);
        parameter.addBodyParameter("phone", phone);
        parameter.addBodyParameter("newPwd", password);
        parameter.addBodyParameter("confirmPwd", password);
        parameter.addBodyParameter("authCode", code);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * 修改密码
     *
     * @param oldPassword
     * @param newPassword
     * @param twoPassword
     */
    @Override
    public void modifyPassword(String oldPassword, String newPassword, String twoPassword) {
        // Unlike a reset, a change sends the separately typed confirmation, so any check that the
        // two entries match is left to the server.
        Parameter parameter = getParameter(2000004, this);
        parameter.addBodyParameter("oldPwd", oldPassword);
        parameter.addBodyParameter("newPwd", newPassword);
        parameter.addBodyParameter("confirmPwd", twoPassword);
        OKHttpImple.getInstance().execute(parameter);
    }

    public SetPasswordPresenter(ISetPasswordView iSetPasswordView) {
        this.iSetPasswordView = iSetPasswordView;
    }

    @Override
    public void onFalue(int id, ErrorBean error) {
        super.onFalue(id, error);
    }

    @Override
    public <T> void onCall(ResponseBean<T> response) {
        // The response id is not checked, so a successful change and a successful reset both show
        // the same message and move to LoginActivity.
        super.onCall(response);
        iSetPasswordView.showMessage("重置成功");
        iSetPasswordView.getToActivity(LoginActivity.class, null);
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        iSetPasswordView.onSetPasswordStart();
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        iSetPasswordView.onSetPasswordEnd();
    }

    @Override
    public void showErrorMsg(int id, ErrorBean error) {
        // Failure text comes only from the ErrorBean passed in; nothing in this class turns an
        // error into a message of its own.
        iSetPasswordView.showMessage(error.getErrorMessage());
    }

    @Override
    public void loginTimeOut(int id) {

    }

    @Override
    public void showEmptyView(int id) {

    }
}
