/*
 * Presenter contract for a task detail: it fetches a received form and an item detail by UUID and
 * switches checking on or off. It also looks up a record by a QR code together with a number
 * string.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import android.content.Context;
import android.widget.LinearLayout;

public interface IXjTaskDetailPresenter {
    void getReceivedForm(String formUUID);

    void init(final Context context, LinearLayout linearBottomButton);

    void getXjDetail(String customFormItemUUID);

    void initStatus(boolean enableCheck);

    void getByQrcode(String qrcode, String xjNum);
}
