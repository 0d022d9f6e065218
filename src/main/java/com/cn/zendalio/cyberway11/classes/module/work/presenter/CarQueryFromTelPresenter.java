/*
 * Looks up a phone number from a number plate with a single GET request. query builds the request
 * under id 300002, adds the plate and headers, and hands it to OKHttpImple. The response comes
 * back through onCall, which matches the same id, parses the JSON into a QueryBean and gives it to
 * the view's initList. onBefore and onAfter show and hide the loading state around the request.
 * Both showErrorMsg overloads pass error text to the view.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.ICarQueryFromTelView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.QueryBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.ICarQueryFromTelPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.google.gson.Gson;

public class CarQueryFromTelPresenter extends BasePresenterCompl implements ICarQueryFromTelPresenter {
    ICarQueryFromTelView iSignInRecodeView;
    /**
     * The annotations tie request id 300002 to this path and the GET method. query and onCall must
     * use the same number.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300002)
    @Method(AppBaseConfig.Method.GET)
    private String getSignInRecode = "/comm/carAppReservation/getPhoneNumByNumberPlate";

    public CarQueryFromTelPresenter(ICarQueryFromTelView iSignInRecodeView) {
        this.iSignInRecodeView = iSignInRecodeView;
    }

    @Override
    public void init(String title, String title1) {

    }

    @Override
    public void showErrorMsg(int id, ErrorBean error) {
        // Only the ErrorBean's message text reaches the view; the id is ignored.
        iSignInRecodeView.showErrorMsg(error.getErrorMessage());
    }

    @Override
    public void showErrorMsg(String msg) {
        iSignInRecodeView.showErrorMsg(msg);
    }

    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        // The argument true makes the view show its progress dialog for this lookup.
        iSignInRecodeView.onRequestStart(true);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        iSignInRecodeView.onRequestEnd();
    }

    @Override
    public <T> void onCall(ResponseBean<T> response) {
        super.onCall(response);
        if (response.getId() == 300002) {
            // The response body arrives as a raw JSON string and is parsed here with Gson.
            String result = (String) response.getBean();
            QueryBean caculateBean = new Gson().fromJson(result, QueryBean.class);
            iSignInRecodeView.initList(caculateBean);
        }
    }

    @Override
    public void onFalue(int id, ErrorBean error) {
        super.onFalue(id, error);
    }

    @Override
    public void query(String numberPlate) {
        Parameter parameter = getParameter(300002, this);
        parameter.addBodyParameter("numberPlate", numberPlate);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }
}
