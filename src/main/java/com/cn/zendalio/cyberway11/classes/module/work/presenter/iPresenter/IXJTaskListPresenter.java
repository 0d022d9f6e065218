/*
 * Presenter contract that fetches a count and looks up a task list from a QR code string.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

public interface IXJTaskListPresenter {
    void getNum();
    void getListByQrcode(String code);
}
