/*
 * Login presenter contract extending IPresenter: it handles enter-key events and edit-text
 * changes, logs in with account, password and code, saves the account and password, binds a
 * refresh view and uploads a jpushCode string.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.iPresenter;

import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.cn.zendalio.cyberway11.classes.genneral.base.IPresenter;

public interface ILoginPresenter extends IPresenter {
    //键盘回车事件处理
    boolean isKeyDown(int keyCode, KeyEvent event);
    //编辑框文字变化监听
    void onTextWatcher(EditText editText, Editable editable);
    //登录
    void toLogin(String account, String Password,String code);
    void onLick(View view);
    void initXrfreshView();
    //保存用户登录信息
    void saveUserInfo(String account, String Password);
    void uploadJpush(String jpushCode);
}
