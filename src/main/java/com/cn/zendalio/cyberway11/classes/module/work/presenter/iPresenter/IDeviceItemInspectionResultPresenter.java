/*
 * Declares a form presenter bound to a Context and a LinearLayout container. It reads equipment
 * records and exposes item records as a JSON string, which submitInspectionItemRecord accepts as
 * recordJson. It also offers an int input check.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public interface IDeviceItemInspectionResultPresenter {
    void init(Context context, LinearLayout container);

    String getParmatersItemRecordsJson();

    void getEquipmentRecord(String postId, String recordId, String status);

    void submitInspectionItemRecord(String postId, String recordJson, String processingLimit, String repairCause, String processResult, String execPerson, String recordId, String status);

    /**
     * Status goes in as a String here but comes out of getRStatus as an int.
     */
    void setXjStatus(String status);

    int getRStatus();

    void isEnbale(View viewById);

    /**
     * Returns an int check result that callers can test before submitting.
     */
    int checkUserInput();
}
