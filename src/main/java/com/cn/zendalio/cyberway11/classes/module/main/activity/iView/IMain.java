package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseFragment;

/**
 * showUpdateDialog is overloaded. The two-string form carries only title and message. The
 * five-argument form adds apkUrl, fileSize as a double, and md5. hideFragment is varargs, so it
 * accepts zero or more fragments.
 */
public interface IMain {

    /**
     * 显示Fragment
     *
     * @param fg
     * @param fm
     */
    public void showFragment(BaseFragment fg, FragmentManager fm);

    /**
     * 隐藏Fragment
     *
     * @param fm
     * @param currentFragment
     */
    public void hideFragment(FragmentManager fm, BaseFragment... currentFragment);

    /**
     * 显示提醒
     *
     * @param title
     * @param message
     */
    public void showUpdateDialog(final String title, final String message);

    /**
     * 显示更新提醒
     *
     * @param title
     * @param apkUrl
     * @param fileSize
     * @param md5
     */
    public void showUpdateDialog(final String title, final String message,
                                 final String apkUrl, final double fileSize, final String md5);

    /**
     * 跳转到某个activity
     *
     * @param clsz
     * @param bun
     */
    public void getToActivity(Class<? extends BaseActivity> clsz, Bundle bun);

    /**
     * 返回
     */
    public void goback();

    /**
     * 显示消息
     *
     * @param message
     */
    public void showMessage(String message);
}
