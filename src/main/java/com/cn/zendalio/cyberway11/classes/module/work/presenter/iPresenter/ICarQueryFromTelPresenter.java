/*
 * Declares three void operations that take strings, so any result reaches callers by some route
 * other than a return value.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

public interface ICarQueryFromTelPresenter {

    void showErrorMsg(String msg);

    void init(String carNo, String borrowDate);

    void query(String borrowDate);
}
