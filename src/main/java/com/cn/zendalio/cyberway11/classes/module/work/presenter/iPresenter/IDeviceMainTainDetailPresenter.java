/*
 * init takes a Context, a LinearLayout and a status string. The form then loads by id through two
 * calls, and initStatus takes a boolean enable flag.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import android.content.Context;
import android.widget.LinearLayout;

public interface IDeviceMainTainDetailPresenter {
    void init(Context context, LinearLayout linearLayout, String status);

    void getReceivedForm(String id);

    void getDetail(String id);

    void initStatus(boolean enable);
}
