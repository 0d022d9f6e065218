/*
 * Registration presenter contract: request a verification code, read a string back through obVer,
 * check phone and code, and react to focus changes on the code field.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.iPresenter;

import android.widget.EditText;

public interface IRegisterAccountPresenter {

    void obtainVer(String phoneNo);

    String  obVer();

    void validatePhoneNo(String phoneNo,String verCode);

    void verEditText(EditText etRegistIdentVercode, boolean hasFocus);
}
