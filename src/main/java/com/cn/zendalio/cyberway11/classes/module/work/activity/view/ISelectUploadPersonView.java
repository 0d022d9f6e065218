/*
 * Contract whose implementer gets request signals, error text and ArrayLists of
 * PatrolDepartmentBean and PatrolUserBean.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.work.bean.PatrolDepartmentBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.PatrolUserBean;

import java.util.ArrayList;

public interface ISelectUploadPersonView {
    void onRequestStart(boolean show);

    void onRequestEnd();

    void showErrorMsg(String errorMsg);

    /**
     * Same department and person signatures as ICruiseProblemDetailView, so one class can
     * implement both with shared methods.
     */
    void fillDepartment(ArrayList<PatrolDepartmentBean> beans);

    void fillPerson(ArrayList<PatrolUserBean> beans);
}
