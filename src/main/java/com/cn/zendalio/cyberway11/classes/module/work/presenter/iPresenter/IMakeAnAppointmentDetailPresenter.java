/*
 * Loads detail by id. apply sends that id with two more strings.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

public interface IMakeAnAppointmentDetailPresenter {
    void getDetailInfo(String id);

    void apply(String id, String reservationRoom, String useProjectId);
}
