/*
 * Contract for requesting a verification code for a phone number and then checking that code.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.iPresenter;

public interface IForgetPasswordPresenter {
  void obtainVer(String phoneNo);

  void validatePhoneNo(String phoneNo,String verCode);
}
