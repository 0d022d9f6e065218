/*
 * Submits a work-order acceptance and reports the outcome to IOrderCheckView. checkOrder sends the
 * order id, the pass flag, the remark and the files as request 300025, and onBefore and onAfter
 * show and end the view's loading state around it. On success the view shows a fixed message,
 * MyWordOrderDetailActivity is finished and the view goes back. On failure initButton is called,
 * and showErrorMsg shows the error bean's message.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MyWordOrderDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IOrderCheckView;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IOrderCheckPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.cn.zendalio.cyberwayframework2_0.classes.manager.ActivityTask;

import java.io.File;
import java.util.List;

/**
 * 工单验证实现层
 */
public class OrderCheckPresenter extends BasePresenterCompl implements IOrderCheckPresenter {
    IOrderCheckView iOrderCheckView;
    /**
     * POST endpoint. 300025 is the id passed to getParameter in checkOrder and matched in onCall.
     */
    @HttpRespon
    @Filter(MJFilter.class)
    @Method(AppBaseConfig.Method.POST)
    @Id(300025)
    private String CHECK_ORDER_URL = "/maintainApp/check";

    /**
     * 构造方法
     *
     * @param iOrderCheckView
     */
    public OrderCheckPresenter(IOrderCheckView iOrderCheckView) {
        this.iOrderCheckView = iOrderCheckView;
    }

    @Override
    public void showEmptyView(int i) {

    }

    @Override
    public void showErrorMsg(int i, ErrorBean errorBean) {
        iOrderCheckView.showMessage(errorBean.getErrorMessage());
    }

    /**
     * 验收工单接口
     *
     * @param formId     工单ID
     * @param checkPass  是否通过
     * @param remark     验收备注
     * @param uploadPics 上传的附件
     */
    @Override
    public void checkOrder(String formId, String checkPass, String remark, List<File> uploadPics) {
        // Headers are added to the same Parameter before the body fields. The files are sent under
        // the name "attachment" together with these three fields.
        Parameter parameter = getParameter(300025, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("formId", formId);
        parameter.addBodyParameter("checkPass", checkPass);
        parameter.addBodyParameter("remark", remark);
        OKHttpImple.getInstance().executeUploadFile("attachment", uploadPics, parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> result) {
        super.onCall(result);
        // The message is shown first, then MyWordOrderDetailActivity is finished through
        // ActivityTask, then this view goes back, so both screens close.
        if (result.getId() == 300025) {//验收接口成功回调
            iOrderCheckView.showMessage("验收成功");
            ActivityTask.getInstance().finishActivity(MyWordOrderDetailActivity.class);
            iOrderCheckView.back();
        }
    }

    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        // The base failure handling runs first, and then the view's initButton is called.
        super.onFalue(id, errorBean);
        iOrderCheckView.initButton();
    }

    /**
     * Pairs with onAfter: each request starts the view's loading state here and ends it there.
     */
    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        iOrderCheckView.onRequestStart(true);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        iOrderCheckView.onRequestEnd();
    }

}
