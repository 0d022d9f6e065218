/*
 * Three void audit calls share one shape: an id, a result string and a remark. guandanAudit takes
 * an order id where the other two take an item id.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

public interface IAuditPresenter {
    void maintainItemAudit(String mItemId, String mResult, String mRemark);

    void guandanAudit(String mOrderId, String mResult, String mRemark);

    void returnAudit(String mItemId, String mResult, String mRemark);
}
