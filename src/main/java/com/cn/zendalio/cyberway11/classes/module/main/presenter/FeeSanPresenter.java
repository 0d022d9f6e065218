/*
 * Pushes a repair order's receivable together with manually entered work and material fees, and
 * reports the outcome through IFeeSanView. sendYzFeeForm issues the request, onBefore and onAfter
 * show and clear the loading state, and onCall shows a success message.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IFeeSanView;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IFeeSanPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;

public class FeeSanPresenter extends BasePresenterCompl implements IFeeSanPresenter {


    /**
     * Same receivable endpoint and id 2000020 as the fee list screen, but here the request also
     * carries the two fee amounts.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000020)
    @Method(AppBaseConfig.Method.POST)
    private String getQrcode ="/maintainApp/appMaintainFromSaveReceivable";
    IFeeSanView iFeeSanView;

    public FeeSanPresenter(IFeeSanView iFeeSanView){
        this.iFeeSanView  = iFeeSanView;
    }

    @Override
    public void showEmptyView(int code) {

    }
    @Override
    public void showErrorMsg(int code, ErrorBean bean) {
        iFeeSanView.showMessage(bean.getErrorMessage());
    }

    /**
     * The fee values are sent exactly as the strings given; no formatting or checking happens
     * here.
     */
    @Override
    public void sendYzFeeForm(String maintainFormId,String workPay,String materielPay){
        Parameter parameter = getParameter(2000020,this);
        AddRequestHeader.addHeaderParamer(parameter);

        parameter.addBodyParameter("maintainFormId", maintainFormId);//费用单号
        parameter.addBodyParameter("workPay",workPay);//工时费
        parameter.addBodyParameter("materielPay",materielPay);//材料费

        OKHttpImple.getInstance().execute(parameter);
    }
    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        super.onCall(bean);
        iFeeSanView.showMessage("费用单推送成功");
    }

    @Override
    public void onFalue(int id, ErrorBean bean) {
        super.onFalue(id, bean);
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        iFeeSanView.onRequestStart(true);
    }
    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        iFeeSanView.onRequestEnd();
    }
}
