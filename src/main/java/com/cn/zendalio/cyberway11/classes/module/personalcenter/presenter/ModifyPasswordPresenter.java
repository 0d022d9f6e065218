/*
 * Presenter for the change-password screen: it sends the old, new and confirmed password to the
 * server and handles the reply. A successful reply closes other activities, sends the user to the
 * main screen and then clears the stored login data from shared preferences. The base class
 * callbacks onBefore and onAfter show and hide the view's loading state around the request. Error
 * messages are passed to the view as text.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter;

import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;
import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MainActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.ModifyPassowdActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.iView.IModifyPasswordView;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.iPresenter.IModifypasswordPresenter;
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

/**
 * description :修改密码
 */
public class ModifyPasswordPresenter extends BasePresenterCompl implements IModifypasswordPresenter {
    /**
     * Its request id 2000004 is the one modifyPasswordOtp passes to getParameter, so this
     * annotated path is the endpoint used.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000004)
    @Method(AppBaseConfig.Method.GET)
    private String mModifypasswordSubmitUrl = "/web/modifyPwd";
    private IModifyPasswordView iModifyPasswordView;
    public ModifyPasswordPresenter(IModifyPasswordView iModifyPasswordView) {
         this.iModifyPasswordView=iModifyPasswordView;
    }
    /**
     * Left empty, so a login timeout on this screen triggers no extra action here.
     */
    @Override
    public void loginTimeOut(int i) {
    }

    @Override
    public void modifyPasswordOtp(String oldPwd, String newPwd, String conFirmPwd) {
        // The three passwords are sent as they are; any check that they match is left to the
        // caller or the server.
        Parameter parameter=getParameter(2000004,this);
        parameter.addBodyParameter("oldPwd",oldPwd);
        parameter.addBodyParameter("newPwd", newPwd);
        parameter.addBodyParameter("confirmPwd",conFirmPwd);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public  void onBefore(int id) {
        super.onBefore(id);
        iModifyPasswordView.onRequestStart();
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        iModifyPasswordView.onRequestEnd();
    }
    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        LUtil.e("TAG","----"+responseBean.getBean().toString());
        // Only the password-change id triggers the logout flow; no other request id is handled
        // here.
        if(responseBean.getId()==2000004){
            // All activities other than the password screen are finished before the main screen is
            // opened.
            ActivityTask.getInstance().finishOtherActivity(ModifyPassowdActivity.class);
            iModifyPasswordView.getToActivity(MainActivity.class,null);

            // Runs after navigation has been started, so the stored token and user data are gone
            // once the change succeeds.
            onClearCache();
        }
    }
    public void onClearCache(){
        // The keys are overwritten with empty strings rather than removed, so any code that reads
        // them gets "" instead of a missing value.
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences,"sp_token_key","");
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences,"sp_userinfo","");
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences,"sp_userIsValidate","");

    }
    @Override
    public void onFalue(int i, ErrorBean errorBean) {
        super.onFalue(i, errorBean);
    }

    @Override
    public void  showErrorMsg(int id, ErrorBean errorBean) {
        iModifyPasswordView.showMessage(errorBean.getErrorMessage());
    }

    /**
     * Left empty because this screen has no list to show an empty state for.
     */
    @Override
    public void showEmptyView(int id) {

    }
}
