/*
 * Contract whose implementer receives department lists, member lists, item lists, request signals
 * and error text, plus a no-argument delete call.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.work.bean.DepartmentQueryBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.ItemBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.MyDepartMentbean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.MyMemberBean;

import java.util.ArrayList;

public interface IFaqiCheckView {
    void onRequestStart(boolean show);
    void onRequestEnd();
    void showErrorMsg(String errorMsg);
    void initDepartment(ArrayList<MyDepartMentbean> beans);
    /**
     * Takes an ArrayList of the nested DepartmentQueryBean.Category; like the other list callbacks
     * here, a plain List will not compile as the argument.
     */
    void fillDept(ArrayList<DepartmentQueryBean.Category> beans);
    void initMemberment(ArrayList<MyMemberBean> beans);
    void fillItem(ArrayList<ItemBean> beans);
    void delete();
}
