/*
 * Fetches the detail of one patrol task step and hands the parsed result to a view. getTaskDetail
 * builds a request under id 500008, the same id as the @Id on the annotated POST path field, adds
 * the shared headers and the stepId body field, and sends it through the OKHttpImple singleton.
 * Results come back through the framework callbacks. onBefore and onAfter switch the view's
 * loading state, onCall parses the JSON string into a CruiseTaskDetailBean for initData, and
 * showErrorMsg passes on error text.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.ICruiseTaskDetailView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.CruiseTaskDetailBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.ICruiseTaskDetailPresenter;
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

public class CruiseTaskDetailPresenter extends BasePresenterCompl implements ICruiseTaskDetailPresenter {

    /**
     * View that receives the loading state, the parsed detail and error text; it is set once, in
     * the constructor.
     */
    ICruiseTaskDetailView iCruiseTaskDetailView;

    public CruiseTaskDetailPresenter(ICruiseTaskDetailView iCruiseTaskDetailView) {
        this.iCruiseTaskDetailView = iCruiseTaskDetailView;
    }


    /**
     * 巡察任务明细
     */
    @HttpRespon
    @Id(500008)
    @Method(AppBaseConfig.Method.POST)
    @Filter(MJFilter.class)
    private String patrol_taskStepDetail = "/patrol/appInterface/taskStepDetail";


    @Override
    public void getTaskDetail(String stepId) {
        // The id 500008 must match the @Id on patrol_taskStepDetail, and onCall uses the same
        // number to pick out this response.
        Parameter parameter = getParameter(500008, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("stepId", stepId);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        super.onCall(bean);
        // Only responses with this id are handled here; any other response goes only through
        // super.onCall.
        if (bean.getId() == 500008) {
            String json = (String) bean.getBean();
            // An empty body is skipped, and so is a null parse result, so initData is never called
            // with nothing.
            if (!StringUtil.isEmpty(json)) {
                Type beanType = new TypeToken<CruiseTaskDetailBean>() {
                }.getType();
                CruiseTaskDetailBean taskDetailBean = new Gson().fromJson(json, beanType);
                if (taskDetailBean != null) {
                    iCruiseTaskDetailView.initData(taskDetailBean);
                }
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
        // The view gets onRequestStart(true) before the request runs and onRequestEnd after it.
        iCruiseTaskDetailView.onRequestStart(true);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        iCruiseTaskDetailView.onRequestEnd();
    }

    @Override
    public void showErrorMsg(int id, ErrorBean errorBean) {
        // Only the error message text is passed on to the view.
        iCruiseTaskDetailView.showErrorMsg(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int id) {

    }
}
