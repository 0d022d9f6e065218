/*
 * Declares a result-form presenter over two LinearLayouts. It loads an equipment record, exposes
 * item records as a JSON string, checks input with an int result, and submits everything with
 * attached files.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.io.File;
import java.util.List;

public interface IDeviceMainTainResultPresenter {
    void init(Context context, LinearLayout linearLayout, LinearLayout linearLayout1);

    String getParmatersItemRecordsJson();

    void getEquipmentRecord(String postId, String recordId, String status);

    /**
     * Takes eight strings followed by a List<File>. getParmatersItemRecordsJson yields a value of
     * the type that recordJson expects.
     */
    void submitInspectionItemRecord(String postId, String recordJson, String processingLimit, String repairCause,
                                    String processResult, String remark, String execPerson, String recordId,
                                    List<File> fileList);

    /**
     * Status is an int both ways here, unlike the String setter in
     * IDeviceItemInspectionResultPresenter.
     */
    void setXjStatus(int status);

    int getStatus();

    void isEnbale(View viewById);

    int checkUserInput();
}
