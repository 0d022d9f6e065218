/*
 * Contract whose implementer receives department and person lists, a CruiseProblemDetailBean,
 * request signals, error text and a back call.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.work.bean.CruiseProblemDetailBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.PatrolDepartmentBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.PatrolUserBean;

import java.util.ArrayList;

public interface ICruiseProblemDetailView {
    void onRequestStart(boolean show);

    void onRequestEnd();

    void showErrorMsg(String errorMsg);

    /**
     * Both list callbacks take ArrayList rather than List, so callers need that concrete type.
     */
    void fillDepartment(ArrayList<PatrolDepartmentBean> beans);

    void fillPerson(ArrayList<PatrolUserBean> beans);
    void back();
    void initInfo(CruiseProblemDetailBean bean);
}
