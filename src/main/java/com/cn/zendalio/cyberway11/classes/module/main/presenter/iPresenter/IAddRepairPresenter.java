/*
 * One void call carries the whole request at once: eleven strings plus a List of File, so the
 * caller must gather every value before calling.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

import java.io.File;
import java.util.List;

public interface IAddRepairPresenter {
    void addRepair(String mIds, String mKeyWordList,String mUserName, String mPhone, String mCommunityId, String mBuildingId,
                   List<File> mFileList, String mRoomNo,String mFilePath, String mFilesId, String mApplyLevel, String mRemark);
}
