/*
 * Presenter contract for a record list and its detail: it sets up refresh in a parent layout,
 * picks an int state, loads records, and loads a detail by form number. It then updates that
 * detail with a DeviceXjDetail and submits it with a receive remark.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import android.content.Context;
import android.widget.LinearLayout;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.DeviceXjDetail;

public interface IXjFragementPresenter {
    void initXrfreshView(Context context, XRefreshView fresh, LinearLayout parent);
    /**
     * The state is an int here, while IXjListPresenter and IWorkCheckListFragementPresenter take
     * it as a String.
     */
    void initOrderState(int state);
    void getXjRecordList();
    void getXjDetail(String formNo);
    void updateXjInfo(DeviceXjDetail xjDetail);
    void summitXjTask(String receiveRemark);
}
