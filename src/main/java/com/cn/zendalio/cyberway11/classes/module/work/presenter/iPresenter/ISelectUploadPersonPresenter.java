/*
 * Loads departments by a task id and a department's people by a post id.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

public interface ISelectUploadPersonPresenter {
    void getDepartmentList(String taskId);

    void getDepartmentPersonList(String postId);
}
