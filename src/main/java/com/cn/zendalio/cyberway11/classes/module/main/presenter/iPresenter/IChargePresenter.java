/*
 * getLd takes an id and getRoomNo takes a string named mLdNo. onClick receives the clicked View.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

import android.view.View;

public interface IChargePresenter {

    void getLd(String mId);

    void onClick(View v);

    void getRoomNo(String mLdNo);

}
