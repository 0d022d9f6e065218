/*
 * Passes view clicks and key events to the presenter. isKeyDown returns a boolean and is the only
 * member that returns a value.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

import android.view.KeyEvent;
import android.view.View;

public interface ICapturePresenter {
    void recognizePhoto(String mFilePath);

    void onClick(View v);

    boolean isKeyDown(int keyCode, KeyEvent event);
}
