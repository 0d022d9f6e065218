/*
 * Loads patrol departments for a community, then the users of one department, and hands each
 * parsed list to the view. getDepartmentList and getDepartmentPersonList post under ids 500004 and
 * 500005. onCall tells the two replies apart by id, parses them with Gson into
 * PatrolDepartmentBean or PatrolUserBean lists, and passes them to fillDepartment or fillPerson.
 * onBefore and onAfter start and end the view's loading state around each request.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.ISelectUploadPersonView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.PatrolDepartmentBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.PatrolUserBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.ISelectUploadPersonPresenter;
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

public class SelectUploadPersonPresenter extends BasePresenterCompl implements ISelectUploadPersonPresenter{
    ISelectUploadPersonView mISelectUploadPersonView;
    Context context;
    LayoutInflater inflater;
    LinearLayout content;
    @Filter(MJFilter.class)
    @HttpRespon
    @Method(AppBaseConfig.Method.POST)
    @Id(500004)
    private String patrolDepartmentList = "/patrol/appInterface/getDepartmentList";

    @Filter(MJFilter.class)
    @HttpRespon
    @Method(AppBaseConfig.Method.POST)
    @Id(500005)
    private String patrolUserList = "/patrol/appInterface/getUserList";


    public SelectUploadPersonPresenter(ISelectUploadPersonView iSelectUploadPersonView) {
        this.mISelectUploadPersonView = iSelectUploadPersonView;
    }



    /**
     * 获取部门列表
     * @param communityId
     */
    @Override
    public void getDepartmentList(String communityId) {
        // communityId is sent unchanged as a body parameter. The department list arrives later in
        // onCall under id 500004.
        Parameter parameter = getParameter(500004,this);
        parameter.addBodyParameter("communityId",communityId);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }



    /**
     * 获取部门员工列表
     * @param departId
     */
    @Override
    public void getDepartmentPersonList(String departId) {
        // departId chooses whose users come back. The reply arrives in onCall under id 500005.
        Parameter parameter = getParameter(500005,this);
        parameter.addBodyParameter("departId",departId);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    //服务器错误提示
    @Override
    public void showErrorMsg(int method, ErrorBean bean) {
        // The server's error message is passed to the view as text.
        mISelectUploadPersonView.showErrorMsg(bean.getErrorMessage());
    }



    public void removeAllViews() {

    }

    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        super.onCall(bean);
        // A null, empty or zero-length reply makes no view call, so the view keeps whatever list
        // it showed before.
        if (bean.getId() == 500004) {
            String resu = (String) bean.getBean();
            if (!StringUtil.isEmpty(resu)) {
                Gson gson = new Gson();
                Type type = new TypeToken<ArrayList<PatrolDepartmentBean>>() {
                }.getType();
                ArrayList<PatrolDepartmentBean> s = gson.fromJson(resu, type);
                if (s != null && s.size() > 0) {
                    mISelectUploadPersonView.fillDepartment(s);
                }
            }
        }else if(bean.getId() == 500005){
            // Same handling as the department branch, parsed as PatrolUserBean. An empty list does
            // not call fillPerson.
            String resu = (String) bean.getBean();
            if (!StringUtil.isEmpty(resu)) {
                Gson gson = new Gson();
                Type type = new TypeToken<ArrayList<PatrolUserBean>>() {
                }.getType();
                ArrayList<PatrolUserBean> s = gson.fromJson(resu, type);
                if (s != null && s.size() > 0) {
                    mISelectUploadPersonView.fillPerson(s);
                }
            }
        }
    }

    @Override
    public void onFalue(int method, ErrorBean bean) {
        super.onFalue(method, bean);
    }


    @Override
    public void onBefore(int method) {
        super.onBefore(method);
        // Each request starts the view's loading state, and onAfter below ends it.
        mISelectUploadPersonView.onRequestStart(true);
    }

    @Override
    public void onAfter(int method) {
        super.onAfter(method);
        mISelectUploadPersonView.onRequestEnd();
    }

    @Override
    public void showEmptyView(int type) {

    }


}
