/*
 * Shares the init, getReceivedForm, getDetail and initStatus signatures of
 * IDeviceMainTainDetailPresenter and adds an XRefreshView binding.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import android.content.Context;
import android.widget.LinearLayout;

import com.andview.refreshview.XRefreshView;

public interface IRepairTaskDetailPresenter {
    void init(Context context, LinearLayout container,String status);

    void getReceivedForm(String id);

    void getDetail(String id);

    void initStatus(boolean enable);

    void initXrfreshView(XRefreshView refreshView);
}
