/*
 * Sends requests that replace either the worker or the acceptance checker on a form, and reports
 * the outcome through the view. changWorker and changChecker each put the form id, the new
 * person's id and a reason into a POST parameter set, add the shared headers and pass it to the
 * HTTP singleton. The number given to getParameter is the same as the @Id on the matching path
 * field, and onCall uses that number to recognise the reply. While a request runs, onBefore and
 * onAfter turn the view's loading state on and then off.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IChangePresonView;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IChangePresonPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;

public class ChangePresonPresenter extends BasePresenterCompl implements IChangePresonPresenter {
    //换工人

    @Filter(MJFilter.class)
    @Id(300042)
    @Method(AppBaseConfig.Method.POST)
    @HttpRespon()
    private String change_worker = "/maintainApp/changeWorker";
    //换验收人
    @Filter(MJFilter.class)
    @Id(300043)
    @Method(AppBaseConfig.Method.POST)
    @HttpRespon()
    private String change_checker = "/maintainApp/changeChecker";
    private IChangePresonView iChangePresonView;

    /**
     * The view is kept for the presenter's whole lifetime and every callback below reports to it,
     * so it must not be null.
     */
    public ChangePresonPresenter(IChangePresonView iForgetPwdView) {
        this.iChangePresonView = iForgetPwdView;
    }
    @Override
    public void showErrorMsg(int errorCode, ErrorBean errorBean) {
        // The message shown comes only from errorBean; errorCode is not read.
        iChangePresonView.showErroeMsg(errorBean.getErrorMessage());
    }

    @Override
    public void changWorker(String formId,String workerId,String reason) {
        // 300042 ties this request to change_worker, and onCall checks for the same number when
        // the reply arrives.
        Parameter parameter = getParameter(300042, this);
        parameter.addBodyParameter("formId", formId);
        parameter.addBodyParameter("workerId", workerId);
        parameter.addBodyParameter("reason", reason);
        AddRequestHeader.addHeaderParamer(parameter);
       OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void changChecker(String formId,String checkerId,String reason) {
        // Same shape as changWorker, but with 300043 (change_checker) and the checker id sent as
        // "checkerId".
        Parameter parameter = getParameter(300043, this);
        parameter.addBodyParameter("formId", formId);
        parameter.addBodyParameter("checkerId", checkerId);
        parameter.addBodyParameter("reason", reason);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> call) {
        super.onCall(call);
        // Both ids end the same way: show a success message, ask the view to broadcast a refresh,
        // then close this screen. A reply with any other id is ignored.
        if(call.getId()==300042){
            iChangePresonView.showErroeMsg("更换成功");
            iChangePresonView.sendRefreshBroadCastReceiver();
            iChangePresonView.back();
        } else  if(call.getId()==300043){
            iChangePresonView.showErroeMsg("更换成功");
            iChangePresonView.sendRefreshBroadCastReceiver();
            iChangePresonView.back();
        }
    }

    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        // The flag passed here is always true for both requests of this presenter.
        iChangePresonView.onRequestStart(true);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        iChangePresonView.onRequestEnd();
    }

    @Override
    public void showEmptyView(int type) {

    }
}
