/*
 * Declares four void loads keyed by a task id, one of which also takes a qrcode string, plus an
 * XRefreshView binding.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface ICruiseTaskCodePresenter {

    void getCruiseTaskCode(String taskId);

    void getCruiseTaskStep(String taskId);

    void getByQrcode(String qrcode, String taskId);

    void getReceivedTask(String taskId);

    void initXrfreshView(XRefreshView refreshView);
}
