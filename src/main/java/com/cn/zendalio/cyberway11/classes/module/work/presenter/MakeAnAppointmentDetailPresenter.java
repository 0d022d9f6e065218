/*
 * Drives a single reservation's detail screen. getDetailInfo fetches the reservation by id, and
 * apply submits a review decision for it. onCall tells the two responses apart by request id. The
 * detail response is parsed into one item and shown, while the review response shows a fixed
 * message and asks the view to finish. Loading state and error messages are forwarded to the view.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IMakeAnAppointmentDetailView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.CarMakeAnAppointmentHistoryItem;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IMakeAnAppointmentDetailPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.google.gson.Gson;

public class MakeAnAppointmentDetailPresenter extends BasePresenterCompl implements IMakeAnAppointmentDetailPresenter {
    /**
     * Review endpoint, posted by apply under id 300002, which onCall checks to show the result and
     * close the view.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300002)
    @Method(AppBaseConfig.Method.POST)
    private String getSignInRecode = "/comm/carAppReservation/examineReservation";
    /**
     * Detail endpoint, fetched with GET by getDetailInfo under id 3004.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(3004)
    @Method(AppBaseConfig.Method.GET)
    private String getDetaiInfo = "/comm/carAppReservation/getCarReservationById";
    IMakeAnAppointmentDetailView iSignInRecodeView;

    public MakeAnAppointmentDetailPresenter(IMakeAnAppointmentDetailView iSignInRecodeView) {
        this.iSignInRecodeView = iSignInRecodeView;
    }

    @Override
    public void showErrorMsg(int requestId, ErrorBean errorBean) {
        iSignInRecodeView.showErrorMsg(errorBean.getErrorMessage());
    }

    @Override
    public void onBefore(int requestId) {
        super.onBefore(requestId);
        iSignInRecodeView.onRequestStart(true);
    }

    @Override
    public void onAfter(int requestId) {
        super.onAfter(requestId);
        iSignInRecodeView.onRequestEnd();
    }

    @Override
    public void showEmptyView(int requestId) {

    }

    @Override
    public <T> void onCall(ResponseBean<T> requestBean) {
        super.onCall(requestBean);
        iSignInRecodeView.onRequestEnd();
        if (requestBean.getId() == 300002) {
            iSignInRecodeView.showErrorMsg("操作成功");
            iSignInRecodeView.onFinish();
        }else
        if (requestBean.getId() == 3004) {
            String response = (String) requestBean.getBean();
            // The whole body is parsed as a single reservation object and passed straight to the
            // view.
            CarMakeAnAppointmentHistoryItem item = new Gson().fromJson(response,CarMakeAnAppointmentHistoryItem.class);
            iSignInRecodeView.showDetaiInfo(item);
        }
    }

    @Override
    public void onFalue(int requestId, ErrorBean errorBean) {
        super.onFalue(requestId, errorBean);
    }


    @Override
    public void apply(String sysId, String failReason,String examineStatus) {
        Parameter parameter = getParameter(300002, this);
        parameter.addBodyParameter("id", sysId);
        parameter.addBodyParameter("examineStatus", examineStatus);
        parameter.addBodyParameter("examineFailReason", failReason);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
        // Puts the view into its loading state directly after the request has been queued,
        // alongside the call made in onBefore.
        iSignInRecodeView.onRequestStart(true);
    }

    @Override
    public void getDetailInfo(String sysId) {
        Parameter parameter = getParameter(3004, this);
        parameter.addBodyParameter("id", sysId);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }
}
