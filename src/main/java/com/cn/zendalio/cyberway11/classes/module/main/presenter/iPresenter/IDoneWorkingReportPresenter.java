/*
 * One void call that takes three strings and two separate File lists, one named for photos and one
 * for files.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

import java.io.File;
import java.util.List;

public interface IDoneWorkingReportPresenter {
    void getWorkDone(String mRemark, String mUserId, String mFinished, List<File> mPhotoList, List<File> mFileList);
}
