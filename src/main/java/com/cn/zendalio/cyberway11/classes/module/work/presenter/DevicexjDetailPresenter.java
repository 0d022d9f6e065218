/*
 * Fetches the detail of one inspection form by id and hands the parsed DeviceXjDetail to the view.
 * getXjDetail posts the id to the endpoint declared on the getXjDetail field. onCall recognises
 * the reply by the same id 0x00061a82, parses the JSON and calls fillData; an empty reply calls
 * nothing on the view.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.work.bean.DeviceXjDetail;
import com.cn.zendalio.cyberway11.classes.module.work.fragment.iView.IDevicexjView;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IDevicexjDetailPresenter;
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

public class DevicexjDetailPresenter extends BasePresenterCompl implements IDevicexjDetailPresenter {
    IDevicexjView mIDevicexjView;
    public DevicexjDetailPresenter(IDevicexjView mIDevicexjView){
        this.mIDevicexjView=mIDevicexjView;
    }
    @Filter(MJFilter.class)
    @HttpRespon
    @Method(AppBaseConfig.Method.POST)
    @Id(0x00061a82)
    private String getXjDetail = "/inspectionApp/inspectionform/get";

    @Override
    public void getXjDetail(String id) {
        Parameter parameter = getParameter(0x00061a82,this);
        // The id is sent unchanged as a body field before the shared headers are added.
        parameter.addBodyParameter("id",id);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);

    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        if(responseBean.getId()==0x00061a82){
            String result = (String) responseBean.getBean();
                // An empty result skips fillData, so the view keeps whatever it already shows.
                if(!StringUtil.isEmpty(result)){
                    Type type = new TypeToken<DeviceXjDetail>(){}.getType();
                    DeviceXjDetail mDetail = new Gson().fromJson(result,type);
                    mIDevicexjView.fillData(mDetail);
                }
        }
    }

    public void removeAllViews() {

    }

    @Override
    public void showErrorMsg(int id, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int code) {

    }
}
