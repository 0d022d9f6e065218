/*
 * Loads the details of one patrol task step and submits an audit of that step, passing results to
 * an ICruiseDetailView. getTaskDetail posts the step id; onCall parses the JSON reply into a
 * CruiseTaskDetailBean and hands it to the view. submit uploads the score, description, agree flag
 * and image files in one request; its reply shows a message and closes the screen. onBefore and
 * onAfter show and hide the view's loading state around each request, and onFalue shows the
 * server's error message.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.ICruiseDetailView;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.ICruiseDetailPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.bean.CruiseTaskDetailBean;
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

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;

public class CruiseDetailPresenter extends BasePresenterCompl  implements ICruiseDetailPresenter {

    ICruiseDetailView  iCruiseTaskDetailView;

    /**
     * Endpoint for submit: id 1005, sent with the UPLOAD method so files can travel with the form
     * fields.
     */
    @Filter(value = MJFilter.class)
    @HttpRespon
    @Id(value = 1005)
    @Method(AppBaseConfig.Method.UPLOAD)
    private String patrol_auditStep = "/patrol/appInterface/auditStep";

    /**
     * Endpoint for getTaskDetail: id 500008, a plain POST keyed by the step id.
     */
    @Filter(value = MJFilter.class)
    @HttpRespon
    @Id(value = 500008)
    @Method(AppBaseConfig.Method.POST)
    private String patrol_taskStepDetail = "/patrol/appInterface/taskStepDetail";

    public CruiseDetailPresenter(ICruiseDetailView iCruiseTaskDetailView) {
        this.iCruiseTaskDetailView = iCruiseTaskDetailView;
    }

    @Override
    public void getTaskDetail(String id) {
        // The id 500008 matches the @Id on patrol_taskStepDetail, and the same id comes back in
        // onCall to route the reply.
        Parameter parameter = getParameter(500008, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("stepId", id);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getUnlineTaskDetail(String id) {

    }

    @Override
    public void getUnlineAttachment(String id) {

    }

    @Override
    public void submit(String id, String score, String content, String flag, List<File> fileList) {
        Parameter parameter = getParameter(1005, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("stepId", id);
        parameter.addBodyParameter("score", score);
        parameter.addBodyParameter("description", content);
        parameter.addBodyParameter("agree", flag);
        // All files in fileList go under the part name "stepSpotCheckImg", beside the four body
        // fields added above.
        OKHttpImple.getInstance().executeUploadFile("stepSpotCheckImg", fileList, parameter);
    }

    @Override
    public void showErrorMsg(int id, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public <T> void onCall(ResponseBean<T> result) {
        super.onCall(result);
        if (result.getId() == 500008) {
            // The reply body is taken as a raw JSON string, so the cast relies on the framework
            // handing back a String.
            String data = (String) result.getBean();

            if (!StringUtil.isEmpty(data)) {

                Type type = new TypeToken<CruiseTaskDetailBean>(){}.getType();
                CruiseTaskDetailBean bean = new Gson().fromJson(data,type);
                // A reply that parses to null, such as the JSON literal null, leaves the view
                // unchanged.
                if (null != bean) {
                    iCruiseTaskDetailView.initData(bean);
                }
            }
        } else if (result.getId() == 1005) {
            // The reply body is not read; any 1005 response routed here counts as success, shows
            // the message and leaves the screen.
            iCruiseTaskDetailView.showErrorMsg("提交成功");
            iCruiseTaskDetailView.back();
        }
    }

    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);
        // With a null errorBean the user sees no message.
        if (null != errorBean) {
            iCruiseTaskDetailView.showErrorMsg(errorBean.getErrorMessage());
        }
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);

        // Runs for both the detail request and the submit, so each shows the loading state.
        iCruiseTaskDetailView.onRequestStart(true);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        iCruiseTaskDetailView.onRequestEnd();
    }
}
