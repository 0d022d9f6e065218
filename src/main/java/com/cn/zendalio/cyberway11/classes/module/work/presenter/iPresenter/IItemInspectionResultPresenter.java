/*
 * Declares an inspection-result form that binds a Context and a container and loads a record by
 * postId. It exposes item records as JSON for submitInspectionItemRecord, and takes a String
 * status while returning an int one.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public interface IItemInspectionResultPresenter {
    void init(Context context, LinearLayout container);

    String getInspectionItemRecordsJson();

    void getInspectionItemRecord(String postId);

    void submitInspectionItemRecord(String postId, String recordJson, String processingLimit, String processingMeasures, String processResult, String remark);

    void setXjStatus(String status);

    int getRStatus();

    void isEnbale(View viewById);

    /**
     * Returns an int validation result for use before submitting.
     */
    int checkUserInput();
}
