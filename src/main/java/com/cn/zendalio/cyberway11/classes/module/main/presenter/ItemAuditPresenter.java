/*
 * Sends two POST requests for one maintenance item, one fetching its work-order detail and one
 * submitting an audit, and routes the framework's callbacks back to the audit view. Each request
 * is built from a numeric id that equals the @Id on one of the URL fields, and onCall branches on
 * that same id to decide what to do with the reply. onBefore and onAfter bracket every request
 * with the view's loading state, so the view sees a start and an end for each call.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.ItemAuditActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IItemAuditView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.WordOrderDetail;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IItemAuditPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.cn.zendalio.cyberwayframework2_0.classes.manager.ActivityTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class ItemAuditPresenter extends BasePresenterCompl implements IItemAuditPresenter {
    private IItemAuditView iItemAuditView;
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300038)
    @Method(AppBaseConfig.Method.POST)
    private String maintainItem_audit_url = "/maintainApp/auditMaintainItem";//审核工作项

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000011)
    @Method(AppBaseConfig.Method.POST)
    private String WORKER_DETAIL_URL = "/maintainApp/workerFormDetail";//工单详情
    /**
     * The view is kept for the presenter's whole life and every callback below calls into it, so
     * it must not be null.
     */
    public ItemAuditPresenter(IItemAuditView iItemAuditView) {
        this.iItemAuditView = iItemAuditView;
    }

    @Override
    public void getWorkingDetail(String workerId) {
        // Id 2000011 pairs with WORKER_DETAIL_URL, and its reply is handled in onCall under the
        // same id.
        Parameter parameter = getParameter(2000011, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id", workerId);
        OKHttpImple.getInstance().execute(parameter);
    }
    @Override
    public void Audit(String workId, String color, String remark) {
        // The color argument is sent as the auditResult field, and the reply comes back under id
        // 300038.
        Parameter parameter = getParameter(300038, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("itemId", workId);
        parameter.addBodyParameter("auditResult", color);
        parameter.addBodyParameter("remark", remark);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        super.onCall(bean);

        // The audit reply's body is not read. The view is told of success through showErrorMsg,
        // and then the audit screen is closed through the activity task.
        if (bean.getId() == 300038) {
            iItemAuditView.showErrorMsg("审核成功");
            ActivityTask.getInstance().finishActivity(ItemAuditActivity.class);
        }
        if (bean.getId() == 2000011) {
            // The detail body is used as a JSON string. An empty body, or JSON that Gson turns
            // into null, leaves the view unfilled.
            String str = ((String) bean.getBean());
            if (!StringUtil.isEmpty(str)) {
                Type type = new TypeToken<WordOrderDetail>() {
                }.getType();
                Gson gson = new Gson();
                WordOrderDetail bean1 = gson.fromJson(str, type);
                if (null != bean1) {
                    iItemAuditView.fill(bean1);
                }
            }
        }
    }



    @Override
    public void onFalue(int id, ErrorBean error) {
        super.onFalue(id, error);

    }

    @Override
    public void showErrorMsg(int id, ErrorBean error) {

    }

    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        // Passing true here starts the view's loading state before each request, and onAfter's
        // onRequestEnd closes it.
        iItemAuditView.onRequestStart(true);


    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        iItemAuditView.onRequestEnd();
    }
}
