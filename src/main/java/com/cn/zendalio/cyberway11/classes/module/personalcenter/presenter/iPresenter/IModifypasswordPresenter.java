/*
 * IPresenter extension with one call that changes a password from a phone number, a new password
 * and a verification code.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.iPresenter;

import com.cn.zendalio.cyberway11.classes.genneral.base.IPresenter;

public interface IModifypasswordPresenter extends IPresenter {

     void modifyPasswordOtp(String phoneNo,String newPassword,String vercode);

}
