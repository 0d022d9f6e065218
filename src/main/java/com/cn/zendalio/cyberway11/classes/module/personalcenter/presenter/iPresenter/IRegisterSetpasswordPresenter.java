/*
 * Contract with one call that registers a phone number, password and uaaId.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.iPresenter;

public interface IRegisterSetpasswordPresenter {

    void register(String phoneNo, String password,String uaaId);
}
