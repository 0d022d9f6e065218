/*
 * Main fragment callbacks: request hooks without a dialog flag, updates for the badge, backlog,
 * person info, menu, news count and clock rule, a sign-in action, and navigation to an activity
 * with a Bundle. showMessage is overloaded, with and without a text argument.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

import android.os.Bundle;

import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.module.main.bean.BacklogBean;
import com.cn.zendalio.cyberway11.classes.module.main.bean.ClockRuleBean;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.PersonInfo;

import java.util.List;

public interface IMainFragementView {
    void startScanActivityForResult();


    void onRequestStart();

    void onRequestEnd();

    void updateBadgeView(String orderId);

    void addBacklog(List<BacklogBean> backlog);

    void updateData(PersonInfo personInfo);

    void loadMenu();

    void initNews(boolean isNews, int count);

    void signIn();

    void getToActivity(Class<? extends BaseActivity> clsz, Bundle bun);

    void initDialog();

    /**
     * Returns a boolean for whether the permissions are held; getPersimmions is the matching call
     * that requests them.
     */
    boolean hasPersimmions();

    void getPersimmions();

    void getClockRuleSuccess(ClockRuleBean clockRule);

    void showMessage();

    void showMessage(String message);
}
