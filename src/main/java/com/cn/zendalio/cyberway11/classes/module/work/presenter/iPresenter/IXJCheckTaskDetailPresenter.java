/*
 * Presenter contract that loads one form item by its UUID and sets up a bottom button row from a
 * context and a layout.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import android.content.Context;
import android.widget.LinearLayout;

public interface IXJCheckTaskDetailPresenter {
    void getXjFornItemDetail(String customFormItemUUID);
    void init(final Context context, LinearLayout linearBottomButton);
}
