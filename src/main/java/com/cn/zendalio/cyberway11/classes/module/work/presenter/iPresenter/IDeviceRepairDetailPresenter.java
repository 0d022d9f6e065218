/*
 * Its signatures match IDeviceMainTainTaskDetailPresenter exactly: init with a Context and a
 * LinearLayout, sign, the form load, an equipment list by post and device id, and totalSubmit with
 * files.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import android.content.Context;
import android.widget.LinearLayout;

import java.io.File;
import java.util.List;

public interface IDeviceRepairDetailPresenter {
    void init(Context context, LinearLayout linearLayout);

    void sign(String itemId);

    void getXjFornItemDetail(String xjFormId);

    void getEquipmentList(String postId, String patrolFormItemDeviceId);

    void totalSubmit(String itemId, String remark, List<File> fileList);
}
