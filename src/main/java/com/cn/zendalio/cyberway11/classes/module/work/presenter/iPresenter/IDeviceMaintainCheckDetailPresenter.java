/*
 * Declares init with a Context and a LinearLayout, a load by form id, and a totalSubmit with a
 * remark and files.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import android.content.Context;
import android.widget.LinearLayout;

import java.io.File;
import java.util.List;

public interface IDeviceMaintainCheckDetailPresenter {
    void init(Context context, LinearLayout linearLayout);

    void getXjFornItemDetail(String xjFormId);

    void totalSubmit(String itemId, String remark, List<File> fileList);
}
