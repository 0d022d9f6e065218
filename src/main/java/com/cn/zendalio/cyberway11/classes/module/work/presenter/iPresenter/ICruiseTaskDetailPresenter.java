/*
 * Declares a single void call that loads details by task id.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

public interface ICruiseTaskDetailPresenter {

    void getTaskDetail(String taskId);
}
