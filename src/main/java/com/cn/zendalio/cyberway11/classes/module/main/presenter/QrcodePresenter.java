/*
 * Requests a payment QR code for a maintenance form and hands it to an IqrcodeView. getQrcode
 * sends a POST through the shared OKHttpImple instance. onBefore and onAfter bracket the request
 * with the view's loading state, onCall turns the JSON reply into a code and a timeout for
 * createQR, and showErrorMsg forwards server error text. The id 2000020 ties together the
 * annotated endpoint field, the getParameter call and the check in onCall.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IManageListView;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IqrcodeView;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IqrcodePresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;

import org.json.JSONException;
import org.json.JSONObject;

public class QrcodePresenter extends BasePresenterCompl implements IqrcodePresenter {

    public IManageListView mIManageListView;

    public IqrcodeView iqrcodeView;

    public QrcodePresenter(IqrcodeView iqrcodeView) {
        this.iqrcodeView = iqrcodeView;
    }

    /**
     * Endpoint declaration giving the path, POST method, filter and id 2000020 that getQrcode
     * requests and onCall matches.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Method(AppBaseConfig.Method.POST)
    @Id(2000020)
    private String getQrcode = "/maintainApp/appMaintainFromSaveReceivable";

    @Override
    public void getQrcode(String maintainFormId, String methodName) {
        // Headers and all three body parameters must be added before execute sends the request.
        // isQRCode is always "1", and only the form id and method name vary between calls.
        Parameter m = getParameter(2000020, this);
        AddRequestHeader.addHeaderParamer(m);
        m.addBodyParameter("maintainFormId",maintainFormId);
        m.addBodyParameter("isQRCode","1");
        m.addBodyParameter("methodName",methodName);
        OKHttpImple.getInstance().execute(m);
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        iqrcodeView.onRequestStart(true);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        iqrcodeView.onRequestEnd();
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        try {
            // Responses with any other id are ignored.
            if(responseBean.getId() == 2000020){
                // The bean is read as JSON text. A body of {"QRCode":"abc","timeout_express":300}
                // gives createQR("abc", 300). Missing keys give an empty code and a timeout of 0,
                // through optString and optInt.
                String qbean = (String) responseBean.getBean();
                if(!StringUtil.isEmpty(qbean)){
                    JSONObject o = new JSONObject(qbean);
                    String qCode = o.optString("QRCode");
                    int timeout = o.optInt("timeout_express");
                    iqrcodeView.createQR(qCode,timeout);
                }else{
                    // An empty body still calls createQR, with a fixed invalid-code text and a
                    // timeout of 120, so the view always has something to draw.
                    iqrcodeView.createQR("无效支付码",120);
                }
            }
        } catch (JSONException e) {
            // Only a malformed JSON body ends up here. It is logged, and the view gets no createQR
            // call.
            e.printStackTrace();
        }
    }

    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);
    }

    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public void showErrorMsg(int id, ErrorBean bean) {
        iqrcodeView.showMessage(bean.getErrorMessage());
    }

    @Override
    public void loginTimeOut(int id) {

    }
}
