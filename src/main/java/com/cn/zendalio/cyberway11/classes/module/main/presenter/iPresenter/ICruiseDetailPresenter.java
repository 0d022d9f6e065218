/*
 * Void calls keyed by a task id string. submit also carries status, mFinished and remark strings
 * plus a List of File, while the Unline variants take only the id.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

import java.io.File;
import java.util.List;

public interface ICruiseDetailPresenter {
    void getTaskDetail(String mTaskId);

    void getUnlineTaskDetail(String mTaskId);

    void submit(String mTaskId, String mTaskStatus, String mFinished, String mRemark, List<File> mFiles);

    void getUnlineAttachment(String mTaskId);
}
