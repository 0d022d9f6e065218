/*
 * Fetches a task count for the work tab and passes the returned string to the view as badge text.
 * getWorkerHandingFormCount builds a POST for request id 2000028, and onCall hands a non-empty
 * body to updateBadgeView. onAfter tells the view the request has ended, whether it succeeded or
 * failed.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter;

import android.content.Context;
import android.view.View;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MainActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.UserInfoBean;
import com.cn.zendalio.cyberway11.classes.module.work.fragment.iView.IWorkView;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IWorkFragmentPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.LUtil;

public class WorkFragmentPresenter extends BasePresenterCompl implements IWorkFragmentPresenter {
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000028)
    @Method(AppBaseConfig.Method.POST)
    private String WORKERHANDINGFormCOUNT_URL_URL = "/flow/app/myTaskCount";
    IWorkView iWorkView;
    UserInfoBean userInfoBean;

    Context context;

    /**
     * The context is cast to MainActivity, so building this presenter from any other context
     * throws ClassCastException.
     */
    public WorkFragmentPresenter(Context context, IWorkView iWorkView) {
        this.iWorkView = iWorkView;
        this.context = context;
        userInfoBean = ((MainActivity)context).loadUserInfo();
    }

    @Override
    public void onclick(View view) {

    }

    @Override
    public void getWorkerHandingFormCount() {
        // Reads the user from SharedPrefrenceUtil on each call, not from the userInfoBean field
        // loaded in the constructor.
        UserInfoBean userInfoBean = SharedPrefrenceUtil.getUserInfo();
        Parameter parater = getParameter(2000028, this);
        // 维修人员查询数量时另加一个type参数
        if (userInfoBean != null &&
                userInfoBean.getRoleType() != null &&
                userInfoBean.getRoleType().equals("maintainer")) {
            parater.addBodyParameter("type", "worker");
        }
        AddRequestHeader.addHeaderParamer(parater);
        OKHttpImple.getInstance().execute(parater);
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
    }

    @Override
    public void onAfter(int id) {
        // Runs after both success and failure, so the view can end its loading state either way.
        super.onAfter(id);
        iWorkView.onRequestEnd();
    }

    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        LUtil.e("TAG", "----" + responseBean.getBean().toString());
        if (responseBean.getId() == 2000028) {
            String countdata = (String) responseBean.getBean();
            // The count is passed on as the raw string; an empty body leaves the badge unchanged.
            if (!StringUtil.isEmpty(countdata)) {
                iWorkView.updateBadgeView(countdata);
            }
        }
    }

    @Override
    public void showErrorMsg(int id, ErrorBean errorBean) {
    }

    @Override
    public void showEmptyView(int id) {

    }

}
