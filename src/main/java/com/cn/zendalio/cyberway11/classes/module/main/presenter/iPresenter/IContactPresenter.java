/*
 * Two void calls, each taking a single string: one takes mDepartmentId, the other mNameNumber.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

public interface IContactPresenter {
    void getDepartmentList(String mDepartmentId);

    void searchContact(String mNameNumber);

}
