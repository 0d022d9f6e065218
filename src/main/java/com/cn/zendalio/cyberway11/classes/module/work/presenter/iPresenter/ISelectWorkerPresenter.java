/*
 * Declares one load of people by serial number and post id.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

public interface ISelectWorkerPresenter {

    void getAddPersonList(String serialNumber, String postId);
}
