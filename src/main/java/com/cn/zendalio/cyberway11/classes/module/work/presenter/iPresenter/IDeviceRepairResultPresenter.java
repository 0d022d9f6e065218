/*
 * Declares a repair-result presenter initialised with only a Context. It loads an equipment
 * record, submits a result with files, and carries an int status through a setter and a getter.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import android.content.Context;
import android.view.View;

import java.io.File;
import java.util.List;

public interface IDeviceRepairResultPresenter {
    void init(Context context);

    void getEquipmentRecord(String postId, String recordId, String status);

    /**
     * Has no recordJson argument, unlike the maintain-result variant; seven strings precede the
     * List<File>.
     */
    void submitInspectionItemRecord(String postId, String processingLimit, String processingMeasures,
                                    String processResult, String remark, String execPerson, String recordId,
                                    List<File> fileList);

    void setXjStatus(int status);

    int getStatus();

    void isEnbale(View viewById);

}
