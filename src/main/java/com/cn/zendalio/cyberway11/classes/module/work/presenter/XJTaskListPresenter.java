/*
 * Serves the inspection task screen with two requests: one fetches status counts, the other finds
 * the forms at an install position looked up by QR code. Both replies come back through onCall,
 * which tells them apart by request id. The counts go to the view. The QR lookup opens the task
 * detail screen directly when it finds exactly one form, and a selection screen otherwise.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.work.activity.SelectTaskListActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.XjTaskDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IXJTaskListView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.DeviceStatusNumBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.XjBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IXJTaskListPresenter;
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
import java.util.ArrayList;

public class XJTaskListPresenter  extends BasePresenterCompl implements IXJTaskListPresenter {

    /**
     * Status-count endpoint with id 400037. Its reply is parsed as a single DeviceStatusNumBean
     * object.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(value = 400037)
    @Method(AppBaseConfig.Method.POST)
    private String nspectionform_DETAIL = "/inspectionApp/statusNumber";

    /**
     * Forms for one install position, id 400040. Its reply is parsed as a JSON array of XjBean.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(value = 400040)
    @Method(AppBaseConfig.Method.POST)
    private String get_listByQrcode = "/inspectionApp/inspectionform/listByQrcode";

    Context context;

    public XJTaskListPresenter(IXJTaskListView ixjTaskListView,Context context){
        this.ixjTaskListView=ixjTaskListView;
        this.context = context;
    }

    IXJTaskListView ixjTaskListView;
    @Override
    public void getNum() {
        // Sends no body parameters, only the headers added below.
        Parameter parameter = getParameter(400037, this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getListByQrcode(String installPositionId) {
        Parameter parameter = getParameter(400040, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("installPositionId", installPositionId);
        OKHttpImple.getInstance().execute(parameter);
    }


    /**
     * Errors and empty replies are not shown by this presenter; only the parsing paths in onCall
     * change the screen.
     */
    @Override
    public void showErrorMsg(int code, ErrorBean bean) {

    }

    @Override
    public void showEmptyView(int code) {

    }

    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        super.onCall(bean);
        // Both replies arrive as JSON strings, and an empty one does nothing for either id.
        String str = (String) bean.getBean();
        if (!StringUtil.isEmpty(str)) {
            if(bean.getId()==400037){
                Type type = new TypeToken<DeviceStatusNumBean>() {}.getType();
                DeviceStatusNumBean xjBeans= new Gson().fromJson(str,type);
                ixjTaskListView.initNUm(xjBeans);
            }else if (bean.getId() == 400040) {//二维码
                if (!StringUtil.isEmpty(str)) {
                    Type type = new TypeToken<ArrayList<XjBean>>() {
                    }.getType();

                    ArrayList<XjBean> list = new Gson().fromJson(str, type);
                    // Exactly one form opens its detail screen with that form's id. Zero forms,
                    // several forms or a null parse all go to the selection screen, which receives
                    // the raw JSON string under "bean" rather than parsed objects. For example, a
                    // reply listing three forms lets the user choose among the three.
                    if (list != null && list.size() == 1) {
                        Intent intent = new Intent(context, XjTaskDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", list.get(0).getId());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, SelectTaskListActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("bean", str);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                }
            }
        }
    }


    @Override
    public void onFalue(int requestId, ErrorBean error) {
        super.onFalue(requestId, error);
    }
}
