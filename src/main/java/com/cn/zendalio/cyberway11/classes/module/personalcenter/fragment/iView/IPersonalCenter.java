/*
 * View callbacks the presenter uses to open a BaseActivity screen with optional extras, or to show
 * a notice.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.fragment.iView;

import android.os.Bundle;

import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;

public interface IPersonalCenter {

    void getToActivity(Class<? extends BaseActivity> clazz, Bundle mBundle);

    void showMessage();
}
