/*
 * Declares two void calls keyed by clubId. joinClubAudit takes seven strings by position, so
 * callers must keep their order exactly.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

public interface IClubAuditPresenter {

    void getConsultantList(String clubId);

    void joinClubAudit(String clubId, String consultantUserId, String consultantPerson, String serialNumber, String checkApplyState, String applyClubId, String checkResaion);
}
