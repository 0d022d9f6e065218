/*
 * Callbacks a task assignment screen exposes to its presenter: request start and end, error text,
 * receiving the department and member lists the user picks from, refreshing button state after a
 * choice, and handling a delete. Both list callbacks take ArrayList, so callers must pass that
 * concrete type.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.work.bean.MyDepartMentbean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.MyMemberBean;

import java.util.ArrayList;

public interface IcruiseCheckTaskView {
    public void onRequestStart(boolean needLoading);

    public void onRequestEnd();

    public void showErrorMsg(String msg);

    public void initDepartment(ArrayList<MyDepartMentbean> myDepartMentbeans);

    public void initMemberment(ArrayList<MyMemberBean> myMemberBeans);

    public void updateBtnState();

    public void delete();
}
