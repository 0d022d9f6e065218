/*
 * Audit uses the same id, result and remark triple as the calls in IAuditPresenter, next to a
 * lookup keyed by order id.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

public interface IItemAuditPresenter {
    void getWorkingDetail(String mOrderId);

    void Audit(String mItemId, String mResult, String mRemark);
}
