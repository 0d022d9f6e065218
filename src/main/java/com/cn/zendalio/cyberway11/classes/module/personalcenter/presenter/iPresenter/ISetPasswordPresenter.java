/*
 * Contract for setting a forgotten password with a verification code, or for changing a password
 * from the old one.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.iPresenter;

public interface ISetPasswordPresenter {

    void forgetPassword(String phoneNo,String password,String verCode);

    void modifyPassword(String oldPassword,String newPassword,String phoneNo);
}
