/*
 * Passes a checked id, view clicks and key events to the presenter. isKeyDown is the only member
 * that returns a value, a boolean.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

import android.view.KeyEvent;
import android.view.View;

public interface IMainPresenter {
    void onCheckedChanged(int checkedId);

    void onClick(View v);

    void sendRegTokenToServer(String mRegId);

    boolean isKeyDown(int keyCode, KeyEvent event);

    void checkUpdate();
}
