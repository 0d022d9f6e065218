/*
 * Lists what a presenter can ask of its login screen: reading the current state through
 * onLoginState, wrapping a request in onLoginStart and onLoginEnd, showing a Bitmap, saving the
 * account and password, and caching the user data, default address text and org id it is given.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.iView;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.UserInfoBean;

public interface ILoginView {
    void goBack();
    int onLoginState();
    void resetBtnState();
    void onLoginStart(boolean isUserRequest);
    void onLoginEnd();
    public void getToActivity(Class<? extends BaseActivity> targetActivityClass, Bundle bundle);
    public void saveAccountAndPassword();
    void showMession(String message);
    /**
     * Receives the session id along with the account and password.
     */
    void loginSuccess(String sessoinId,String account,String password);
    void cacheLoginData(UserInfoBean userinfoBean,String defaultAddressInfo,String orgId);
    void onLoginButtonState(boolean isClickble);
    void toLogin(int from_login);
    void checkVerCode(Bitmap bitmap);

    /******
     *  处理验证码 视图
     */
    void handlerXrfv(boolean isVisibility,boolean isClickable);


}
