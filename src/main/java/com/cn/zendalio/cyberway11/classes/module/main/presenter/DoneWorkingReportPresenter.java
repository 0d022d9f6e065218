/*
 * Submits a work order completion as a multipart upload. The upload carries id, result, remark, a
 * fixed passAudit flag and up to two groups of files sent with a .jpg suffix. Request start and
 * end are forwarded to the view. On a response with id 2000014, it shows a success message, asks
 * ActivityTask to finish MyWordOrderDetailActivity and calls goBack. Failures with either of two
 * exact messages are shown as a network error or a timeout.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MyWordOrderDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IDoneWorkingReportView;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IDoneWorkingReportPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.cn.zendalio.cyberwayframework2_0.classes.manager.ActivityTask;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.LUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DoneWorkingReportPresenter extends BasePresenterCompl implements IDoneWorkingReportPresenter {
    IDoneWorkingReportView iDoneWorkingReportView;

    /**
     * The id 2000014 links this path to the getParameter call in getWorkDone and to the case in
     * onCall.
     */
    @Id(2000014)
    @Method(AppBaseConfig.Method.UPLOAD)
    @Filter(MJFilter.class)
    @HttpRespon
    private String workerDoneUrl = "/maintainApp/handledForm";


    public DoneWorkingReportPresenter(IDoneWorkingReportView iDoneWorkingReportView) {
        this.iDoneWorkingReportView = iDoneWorkingReportView;
    }

    @Override
    public void getWorkDone(String id, String handleResult, String remark, List<File> list1, List<File> list2) {
        Parameter parameter = getParameter(2000014, this);
        AddRequestHeader.addHeaderParamer(parameter);
        // Appending an empty string turns a null argument into the text null instead of leaving
        // the field out.
        parameter.addBodyParameter("id", id + "");
        parameter.addBodyParameter("handleResult", handleResult + "");
        parameter.addBodyParameter("remark", remark + "");
        parameter.addBodyParameter("passAudit", "true");
        List<List<File>> listfiles = new ArrayList<>();
        List<String> fileSuffixs = new ArrayList<>();
        List<String> fileNames = new ArrayList<>();
        // fileNames, fileSuffixs and listfiles are parallel lists with one entry per non-empty
        // group. For example, an empty list1 with two files in list2 gives the single entry
        // receiptAttachments at index 0.
        if (list1 != null && list1.size() > 0) {
            fileNames.add("handleAttachments");
            fileSuffixs.add(".jpg");
            listfiles.add(list1);
        }

        if (list2 != null && list2.size() > 0) {
            fileNames.add("receiptAttachments");
            fileSuffixs.add(".jpg");
            listfiles.add(list2);
        }

        OKHttpImple.getInstance().executeUploadFile(fileNames,fileSuffixs,listfiles, parameter);
    }


    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        iDoneWorkingReportView.onRequestStart(true);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        iDoneWorkingReportView.onRequestEnd();
    }

    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);
        // Only these two exact messages produce a message here; this method shows no other failure
        // text.
        if (errorBean.getErrorMessage() != null && !StringUtil.isEmpty(errorBean.getErrorMessage())) {
            if (errorBean.getErrorMessage().equals("socket failed: errno 0 (Success)")) {
                iDoneWorkingReportView.showMessage("网络异常");
            }
            if (errorBean.getErrorMessage().equals("timeout")) {
                iDoneWorkingReportView.showMessage("请求超时");
            }
        }
    }

    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        super.onCall(bean);
        // getBean is dereferenced for logging, so a response without a payload would fail here
        // before the switch.
        LUtil.e("TAG","----"+bean.getBean().toString());
        /*返回数据*/
        switch (bean.getId()) {
            case 2000014:
                iDoneWorkingReportView.showMessage("提交成功");

                // Finishes the detail screen through ActivityTask before this screen's own goBack.
                ActivityTask.getInstance().finishActivity(MyWordOrderDetailActivity.class);
                iDoneWorkingReportView.goBack();
                break;
        }

    }

    @Override
    public void showErrorMsg(int code, ErrorBean bean) {
        // Passes the error text to the view unchanged.
        iDoneWorkingReportView.showMessage(bean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int code) {

    }
}
