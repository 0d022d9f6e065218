/*
 * Fetches the detail record of one work order and passes it to an IRepairDetailView.
 * getRepairDetail posts the order id through OKHttpImple under id 300013. onBefore and onAfter
 * drive the view's loading state. onCall parses the reply with Gson into a WordOrderDetail for
 * initData, and showErrorMsg forwards server error text to showErroeMsg.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IRepairDetailView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.WordOrderDetail;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IRepairDetailPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class RepairDetailPresenter extends BasePresenterCompl implements IRepairDetailPresenter {

    /**
     * Endpoint for the detail request. getRepairDetail passes the same id 300013 to getParameter.
     */
    @HttpRespon
    @Filter(MJFilter.class)
    @Method(AppBaseConfig.Method.POST)
    @Id(300013)
    private String get_repair_detail = "/maintainApp/workerFormDetail";

    IRepairDetailView iRepairDetailView;

    public RepairDetailPresenter(IRepairDetailView iRepairDetailView) {
        this.iRepairDetailView = iRepairDetailView;
    }

    @Override
    public void showErrorMsg(int id, ErrorBean bean) {
        iRepairDetailView.showErroeMsg(bean.getErrorMessage());
    }

    @Override
    public void getRepairDetail(String id) {
        Parameter m = getParameter(300013, this);
        // The order id is the only body parameter. Headers and body are both set before execute
        // sends the request.
        m.addBodyParameter("id",id);
        AddRequestHeader.addHeaderParamer(m);
        OKHttpImple.getInstance().execute(m);
    }

    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        // There is no id check. With a single endpoint, every response is treated as a work order
        // detail and read as JSON text via toString.
        String res = responseBean.getBean().toString();
        if(!StringUtil.isEmpty(res)){
            Type type = new TypeToken<WordOrderDetail>() {}.getType();
            // A JSON null parses to a null object and is skipped, so initData only ever receives a
            // parsed record.
            WordOrderDetail worderDetail = new Gson().fromJson(res,type);
            if(worderDetail!=null){
                iRepairDetailView.initData(worderDetail);
            }
        }
    }

    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        // The view enters its loading state before the request. onAfter ends that state once the
        // request is done.
        iRepairDetailView.onRequestStart(true);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        iRepairDetailView.onRequestEnd();
    }
}
