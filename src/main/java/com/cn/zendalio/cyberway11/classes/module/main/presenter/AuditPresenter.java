/*
 * Sends three kinds of audit decision (hang-up form, returned form, maintain item) to the server
 * as POST requests and reacts to the replies for the audit screen. Each submit method builds a
 * request with the id that one of the URL fields carries in its @Id. It adds the shared headers
 * and its body fields, then hands the request to the OKHttpImple singleton with this presenter as
 * the callback. Replies arrive through onBefore, onCall, onFalue and onAfter, matched by that same
 * numeric id. onBefore and onAfter drive the view's loading state, and a successful reply closes
 * screens through ActivityTask.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.module.main.activity.AuditActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MyWordOrderDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IAuditView;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IAuditPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.cn.zendalio.cyberwayframework2_0.classes.manager.ActivityTask;

public class AuditPresenter extends BasePresenterCompl implements IAuditPresenter {
    /**
     * Receives the loading state and every message this presenter shows; it is set once in the
     * constructor.
     */
    private IAuditView iAuditView;

    public AuditPresenter(IAuditView iAuditView) {
        this.iAuditView = iAuditView;
    }


    @Override
    public void showErrorMsg(int id, ErrorBean object) {
        // A failure shows only the error text of the ErrorBean in the view.
        iAuditView.showErrorMsg(object.getErrorMessage());
    }

    @Override
    public void showEmptyView(int id) {

    }

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300036)
    @Method(AppBaseConfig.Method.POST)
    private String guadan_audit_url = "/maintainApp/auditHangupForm";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300037)
    @Method(AppBaseConfig.Method.POST)
    private String return_audit_url = "/maintainApp/auditReturnForm";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300038)
    @Method(AppBaseConfig.Method.POST)
    private String maintainItem_audit_url = "/maintainApp/auditMaintainItem";

    @Override
    public void maintainItemAudit(String id, String auditResult, String reason) {
        Parameter FIX_DETAIL_Parameter = getParameter(300038, this);
        AddRequestHeader.addHeaderParamer(FIX_DETAIL_Parameter);
        // Unlike the two form audits, this endpoint takes the item id under itemId and the reason
        // under remark.
        FIX_DETAIL_Parameter.addBodyParameter("itemId", id);
        FIX_DETAIL_Parameter.addBodyParameter("auditResult", auditResult);
        FIX_DETAIL_Parameter.addBodyParameter("remark", reason);
        OKHttpImple.getInstance().execute(FIX_DETAIL_Parameter);

    }

    @Override
    public void guandanAudit(String id, String auditResult, String reason) {
        Parameter FIX_DETAIL_Parameter = getParameter(300036, this);
        AddRequestHeader.addHeaderParamer(FIX_DETAIL_Parameter);
        // Same body layout as returnAudit (id, auditResult, reason); only the endpoint id differs.
        FIX_DETAIL_Parameter.addBodyParameter("id", id);
        FIX_DETAIL_Parameter.addBodyParameter("auditResult", auditResult);
        FIX_DETAIL_Parameter.addBodyParameter("reason", reason);
        OKHttpImple.getInstance().execute(FIX_DETAIL_Parameter);
    }

    @Override
    public void returnAudit(String id, String auditResult, String reason) {
        Parameter FIX_DETAIL_Parameter = getParameter(300037, this);
        AddRequestHeader.addHeaderParamer(FIX_DETAIL_Parameter);
        FIX_DETAIL_Parameter.addBodyParameter("id", id);
        FIX_DETAIL_Parameter.addBodyParameter("auditResult", auditResult);
        FIX_DETAIL_Parameter.addBodyParameter("reason", reason);
        OKHttpImple.getInstance().execute(FIX_DETAIL_Parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> response) {
        super.onCall(response);
        // Both form audits close the order detail screen as well as the audit screen, while a
        // maintain item audit closes only the audit screen; the success text goes to the view
        // through showErrorMsg.
        if (response.getId() == 300036) {
            iAuditView.showErrorMsg("审核成功");
            ActivityTask.getInstance().finishActivity(MyWordOrderDetailActivity.class, AuditActivity.class);
        } else if (response.getId() == 300037) {
            iAuditView.showErrorMsg("审核成功");
            ActivityTask.getInstance().finishActivity(MyWordOrderDetailActivity.class, AuditActivity.class);
        } else if (response.getId() == 300038) {
            iAuditView.showErrorMsg("审核成功");
            ActivityTask.getInstance().finishActivity(AuditActivity.class);
        }
    }

    @Override
    public void onFalue(int id, ErrorBean object) {
        super.onFalue(id, object);
    }

    /**
     * 可以在这里显示加载中或者loading界面
     *
     * @param id
     */
    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        // Every request of this presenter shows the loading state, and onAfter ends it.
        iAuditView.onRequestStart(true);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        iAuditView.onRequestEnd();
    }
}
