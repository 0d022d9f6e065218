/*
 * Builds and sends a multipart health-check submission for one member, and passes the request's
 * progress on to an IHealthRecordView. submit packs each measurement as a text body field under
 * request id 600009, adds the shared headers, and then hands the pictures to the upload call. The
 * presenter itself receives the callbacks for that request. onBefore and onAfter drive the view's
 * progress state, a successful onCall shows a message and leaves the screen through back(), and
 * errors reach the view as their message text.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter;

import android.content.Context;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IHealthRecordView;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IHealthRecordPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;

import java.io.File;
import java.util.List;

public class HealthRecordPresenter extends BasePresenterCompl implements IHealthRecordPresenter {

    private Context context;

    private IHealthRecordView iHealthRecordView;

    /**
     * Endpoint for id 600009, marked with the upload method; submit asks for its Parameter with
     * this same id.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(value = 600009)
    @Method(value = AppBaseConfig.Method.UPLOAD)
    private String add_health = "/clubApp/addHealth";

    public HealthRecordPresenter(IHealthRecordView iHealthRecordView, Context context) {
        this.context = context;
        this.iHealthRecordView = iHealthRecordView;
    }

    @Override
    public void showErrorMsg(int id, ErrorBean error) {
        iHealthRecordView.showErrorMsg(error.getErrorMessage());
    }

    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public void submit(String memberId, String checkTime, String age, String checkNum, String companyName,
                       String hight, String healthWater, String protein,
                       String salt, String fat, String muscleWight, String noFatWight, String wight, String targetWight,
                       String wightControl, String fatControl, String muscleControl,
                       String totalGrade, String fatScore, String healthScore,
                       String fatIndex, String supersession, String nodeType, List<File> pics) {
        // Passing this makes the presenter the callback target for this request. None of the
        // values below are checked here, so callers must supply every field as text.
        Parameter parameter = getParameter(600009, this);

        parameter.addBodyParameter("memberId", memberId);
        parameter.addBodyParameter("checkTime", checkTime);
        parameter.addBodyParameter("age", age);
        parameter.addBodyParameter("checkNum", checkNum);
        parameter.addBodyParameter("companyName", companyName);
        parameter.addBodyParameter("hight", hight);
        parameter.addBodyParameter("healthWater", healthWater);
        parameter.addBodyParameter("protein", protein);
        parameter.addBodyParameter("salt", salt);
        parameter.addBodyParameter("fat", fat);
        parameter.addBodyParameter("muscleWight", muscleWight);
        parameter.addBodyParameter("noFatWight", noFatWight);
        parameter.addBodyParameter("wight", wight);
        parameter.addBodyParameter("targetWight", targetWight);
        parameter.addBodyParameter("wightControl", wightControl);
        parameter.addBodyParameter("fatControl", fatControl);
        parameter.addBodyParameter("muscleControl", muscleControl);
        parameter.addBodyParameter("totalGrade", totalGrade);
        parameter.addBodyParameter("fatScore", fatScore);
        parameter.addBodyParameter("healthScore", healthScore);
        parameter.addBodyParameter("fatIndex", fatIndex);
        parameter.addBodyParameter("supersession", supersession);
        parameter.addBodyParameter("nodeType", nodeType);
        // Headers must be in place before executeUploadFile, which sends the request.
        AddRequestHeader.addHeaderParamer(parameter);
        // The files go under the part name attachment, together with the body fields already in
        // parameter.
        OKHttpImple.getInstance().executeUploadFile("attachment", pics, parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> response) {
        super.onCall(response);
        // Any successful response counts as success, whatever it contains: a confirmation appears
        // and back() leaves the form.
        iHealthRecordView.showErrorMsg("提交成功");
        iHealthRecordView.back();
    }

    @Override
    public void onFalue(int id, ErrorBean error) {
        super.onFalue(id, error);
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        // Each request turns on the view's progress state here; onAfter turns it off again.
        iHealthRecordView.onRequestStart(true);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        iHealthRecordView.onRequestEnd();
    }
}
