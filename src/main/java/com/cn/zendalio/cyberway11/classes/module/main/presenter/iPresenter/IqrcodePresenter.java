/*
 * One void call taking an id string and a code string.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

public interface IqrcodePresenter {
    void getQrcode(String mId,String mCode);


}
