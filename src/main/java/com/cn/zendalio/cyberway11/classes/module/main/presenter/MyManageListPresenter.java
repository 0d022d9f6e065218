/*
 * Loads the building list for the current community with a single POST request (id 2000016) and
 * hands the result to the view. Every request starts and ends the view's loading state through
 * onBefore and onAfter. onCall parses the JSON string body with Gson into a ManageBean. It passes
 * the buildings and the community name on only when the building list is non-empty, and server
 * error text is shown as is through showErrorMsg.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IManageListView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.ManageBean;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IManageListPresenter;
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

public class MyManageListPresenter extends BasePresenterCompl implements IManageListPresenter {
    /*数据处理层*/
    public IManageListView mIManageListView;

    public MyManageListPresenter(IManageListView mIManageListView) {
        this.mIManageListView = mIManageListView;
    }

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000016)
    @Method(AppBaseConfig.Method.POST)
    private String getManageList = "/comm/appInterface/handleBuilding";

    @Override
    public void getManageList() {
        Parameter parameter = getParameter(2000016, this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        mIManageListView.onRequestStart(true);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        mIManageListView.onRequestEnd();
    }

    @Override
    public <T> void onCall(ResponseBean<T> backbean) {
        super.onCall(backbean);
        if (backbean.getId() == 2000016) {
            String bean = (String) backbean.getBean();
            // A blank body, or a reply with no buildings, leaves the view as it was, and the
            // community name is not updated either.
            if (!StringUtil.isEmpty(bean)) {
                Type type = new TypeToken<ManageBean>() {
                }.getType();
                Gson gson1 = new Gson();
                ManageBean manageBean = gson1.fromJson(bean, type);
                ArrayList<ManageBean.Build> builds = manageBean.getBuilds();
                if (builds != null && builds.size() > 0) {
                    mIManageListView.initData(builds);
                    // The community name is only pushed together with a non-empty building list.
                    mIManageListView.updateCommunityName(manageBean.getCommunityName());
                }
            }
        }
    }

    @Override
    public void loginTimeOut(int id) {
    }

    @Override
    public void showEmptyView(int id) {
    }

    @Override
    public void showErrorMsg(int id, ErrorBean bean) {
        mIManageListView.showMessage(bean.getErrorMessage());
    }
}
