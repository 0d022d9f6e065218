/*
 * Presenter contract for a run task detail: it loads a form item by UUID and sets up the bottom
 * buttons. It signs by uuid and submits text, cost hours and photo files together in one call.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import android.content.Context;
import android.widget.LinearLayout;

import java.io.File;
import java.util.List;

public interface IXjRunTaskDetailPresenter {
    void getXjFornItemDetail(String customFormItemUUID);
    void init(final Context context, LinearLayout linearBottomButton);

    void sign(String uuid);

    void totalSubmit(String s, String costHour, List<File> photos);
}
