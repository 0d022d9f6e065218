/*
 * Declares an XRefreshView binding plus two pairs of calls keyed by orderId. Each pair is a
 * show...Dialog method and a matching action that takes a remark.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface ICheckMaterialOrderDetailPresenter {
    void initXrfreshView(XRefreshView refreshView);

    void showAuditDialog(String orderId);

    void audit(String orderId, String auditResult, String remark);

    void showCancelAuditDialog(String orderId);

    void cancelAudit(String orderId, String remark);
}
