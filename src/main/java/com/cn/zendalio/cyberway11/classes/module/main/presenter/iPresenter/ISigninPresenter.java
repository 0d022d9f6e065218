/*
 * uploadSignIn and uploadClockOut have identical signatures of time, location and sign strings.
 * Only clock and saveData carry File lists, and only initView receives a Context.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

import android.content.Context;

import java.io.File;
import java.util.List;

public interface ISigninPresenter {
    /**
     * Combines time, location, sign type and user id strings with the file list in a single call.
     */
    void clock(String signInTime, String signInLocation, String mSignType, String mUserId, List<File> fileList);

    void uploadClockOut(String addsTime, String addsLocation, String mSign);

    void getClockInstatus();

    void uploadSignIn(String addsTime, String addsLocation, String mSign);

    void saveData(List<File> mFileList);

    void initView(Context mContext);
}
