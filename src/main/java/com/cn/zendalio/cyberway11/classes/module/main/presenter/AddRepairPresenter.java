/*
 * Submits a repair report as a multipart upload and reports the outcome to the view. addRepair
 * groups the attachments into three parallel lists of part names, file extensions and file groups,
 * then builds a request Parameter for id 300006 with headers and form fields and hands everything
 * to the shared HTTP client's upload call. The framework then calls back: onBefore and onAfter
 * start and end the view's loading state, and onCall shows a success toast and calls back on the
 * view. A separate upload callback object drives a progress dialog and reads the server's JSON
 * reply itself.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import android.app.Activity;
import android.content.Context;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IAddRepairView;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IAddRepairPresenter;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.handle.upLoadFile.ProgressAlertUtil;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.handle.upLoadFile.UploadFileClient;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AddRepairPresenter extends BasePresenterCompl implements IAddRepairPresenter {

    @HttpRespon
    @Filter(MJFilter.class)
    @Method(AppBaseConfig.Method.UPLOAD)
    @Id(300006)
    private String getAddRepair = "/maintainApp/workerSubmitForm";

    IAddRepairView iAddRepairView;
    private Context context;

    /**
     * Dialog helper obtained once in the constructor and used only by onUploadCallBack.
     */
    private ProgressAlertUtil progressAlertUtil;

    public AddRepairPresenter(Context context, IAddRepairView iAddRepairView) {
        this.iAddRepairView = iAddRepairView;
        this.context = context;
        progressAlertUtil = ProgressAlertUtil.getInstance(context);
    }

    @Override
    public void showErrorMsg(int id, ErrorBean errorBean) {
        iAddRepairView.showErroeMsg(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int id) {

    }

    /**
     * @param communityId     CommunityId
     * @param houseId         房间id
     * @param address         报修地址
     * @param reporterPhone   报修人电话
     * @param contentText     报修描述
     * @param maintainItemId  维修项目id
     * @param malfunctionIds  故障id集合
     * @param malfunctionNsmes 故障描述
     */
    @Override
    public void addRepair(String communityId, String houseId, String address, String reporterName, String reporterPhone, String contentText, List<File> files,
                          String audio, String video, String maintainItemId, String malfunctionIds, String malfunctionNsmes) {
        // The three lists stay index-aligned, so entry i of each describes the same attachment
        // group. For example, images plus a video but no audio gives names [imageAttachment,
        // videoAttachment], extensions [.jpg, .mp4] and two file lists.
        List<String> filename = new ArrayList<>();
        List<String> extensions = new ArrayList<>();
        List<List<File>> fileLists = new ArrayList<>();
        // A null or empty image list adds no image part at all.
        if (files != null && files.size() > 0) {
            filename.add("imageAttachment");
            extensions.add(".jpg");
            fileLists.add(files);
        }
        // Audio and video arrive as single paths, so each is wrapped in a one-element list to
        // match the shape of the image group.
        if (!StringUtil.isEmpty(audio)) {
            filename.add("audioAttachment");
            extensions.add(".wav");
            List<File> audioFiles = new ArrayList<>();
            audioFiles.add(new File(audio));
            fileLists.add(audioFiles);
        }
        if (!StringUtil.isEmpty(video)) {
            filename.add("videoAttachment");
            extensions.add(".mp4");
            List<File> videoFiles = new ArrayList<>();
            videoFiles.add(new File(video));
            fileLists.add(videoFiles);
        }

        // Id 300006 ties this parameter to the getAddRepair endpoint; passing this makes this
        // presenter receive the callbacks.
        Parameter parameter = getParameter(300006, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("communityId", communityId);
        // houseId is the only field dropped when empty; the other fields are added without a
        // check.
        if (!StringUtil.isEmpty(houseId)){
            parameter.addBodyParameter("houseId", houseId);
        }
        parameter.addBodyParameter("address", address);
        parameter.addBodyParameter("reporterPhone", reporterPhone);
        parameter.addBodyParameter("contentText", contentText);
        parameter.addBodyParameter("reporterName", reporterName);
        parameter.addBodyParameter("maintainItemId", maintainItemId);
        parameter.addBodyParameter("malfunctionIds", malfunctionIds);
        // The form key is malfunctionNames, while the method parameter is named malfunctionNsmes.
        parameter.addBodyParameter("malfunctionNames", malfunctionNsmes);
        parameter.addBodyParameter("formType", "1");
        // The upload call receives the three aligned lists alongside the form parameter.
        OKHttpImple.getInstance().executeUploadFile(filename, extensions, fileLists, parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        // The base handling runs first; the toast and the view's back call follow.
        super.onCall(responseBean);
        ToastUtil.show(context, "提交成功");
        iAddRepairView.back();
    }

    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        iAddRepairView.onRequestStart(true);

    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        iAddRepairView.onRequestEnd(context);
    }


    /**
     * Upload progress callback: the first progress report, with curLength 0, opens the dialog, and
     * later reports move it to the current length. Both success and failure dismiss the dialog
     * before reporting.
     */
    private UploadFileClient.OnUploadCallBack onUploadCallBack = new UploadFileClient.OnUploadCallBack() {
        @Override
        public void onFailure(String error) {
            progressAlertUtil.dismissDialog();
            iAddRepairView.showErroeMsg(error);
        }

        @Override
        public void onSuccess(String response) {
            progressAlertUtil.dismissDialog();
            // A reply that cannot be parsed lands in the empty catch, so no toast is shown.
            try {
                JSONObject json = new JSONObject(response);
                JSONObject error = json.optJSONObject("error");
                // Success is an err_code of "0" inside the "error" object; the finish call after
                // the toast requires the context to be an Activity.
                if ("0".equals(error.optString("err_code"))) {
                    ToastUtil.show(context, "提交成功");
                    ((Activity) context).finish();
                } else {
                    ToastUtil.show(context, "提交失败");
                }
            } catch (Exception e) {

            }
        }

        @Override
        public void onProgress(int curLength, int totalLength) {
            if (curLength == 0) {
                progressAlertUtil.showDialog();
            } else {
                progressAlertUtil.updateProgressValue(curLength);
            }
        }
    };
}
