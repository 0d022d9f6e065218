/*
 * Declares a coach-audit presenter that loads a list by id and is initialised with a time, an int
 * state and CoachAuditBean.CoachRecordList entries. After binding an XRefreshView, it offers
 * per-id start, end, agree-or-refuse and cancel actions.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.CoachAuditBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public interface IOppointRecodePresenter {

    void getCoachAuditList(String id);

    void init(String time, int state, ArrayList<CoachAuditBean.CoachRecordList> coachList);

    void initXrfreshView(XRefreshView refreshView);

    /**
     * Takes the selected photos as strings, while endClass takes File objects.
     */
    void updatePhotoArrayList(List<String> selectedPhotos);

    void startClass(String id);

    void endClass(String id, String teachingContent, List<File> images);

    void agreeOrRefuse(String orderId, String checkApplyState, String checkResaion);

    void cancelAppoint(String id);
}
