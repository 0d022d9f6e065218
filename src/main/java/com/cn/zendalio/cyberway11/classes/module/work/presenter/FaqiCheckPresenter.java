/*
 * Drives a screen that starts a self-initiated patrol check. It loads department groups, patrol
 * items, departments and their members for pickers, and submits the check with optional photo,
 * audio and video files as an upload. Each endpoint is a field with an @Id, and the same number
 * builds its request and selects its branch in onCall, onBefore and onFalue. A successful submit
 * shows a toast, finishes the activity and calls delete on the view. A failed submit whose message
 * mentions a connection failure or timeout instead reports that the check was saved locally.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter;

import android.content.Context;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.work.activity.FaqiCheckActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IFaqiCheckView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.DepartmentQueryBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.ItemBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.MyDepartMentbean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.MyMemberBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IFaqiCheckPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FaqiCheckPresenter extends BasePresenterCompl implements IFaqiCheckPresenter {
    IFaqiCheckView iFaqiCheckView;
    Context context;

    /**
     * The context must be a FaqiCheckActivity, because onCall casts it to that type in order to
     * finish it after a successful submit.
     */
    public FaqiCheckPresenter(Context context, IFaqiCheckView iFaqiCheckView) {
        this.iFaqiCheckView = iFaqiCheckView;
        this.context = context;
    }

    @Filter(MJFilter.class)
    @HttpRespon
    @Method(AppBaseConfig.Method.POST)
    @Id(500011)
    private String getItemDepartmentList = "/patrol/appInterface/itemDepartmentList";

    @Override
    public void getDepartmentList(String id) {
        Parameter parameter = getParameter(500011, this);
        AddRequestHeader.addHeaderParamer(parameter);
        // communityId is added only when it is non-empty, so a blank id leaves the field out
        // entirely.
        if (!StringUtil.isEmpty(id)) {
            parameter.addBodyParameter("communityId", id);
        }

        OKHttpImple.getInstance().execute(parameter);
    }

    @Filter(MJFilter.class)
    @HttpRespon
    @Method(AppBaseConfig.Method.POST)
    @Id(500012)
    private String get_Patrol_itemList = "/patrol/appInterface/itemListByCommunity";

    @Override
    public void getPatrolItemList(String communityId, String departName) {
        Parameter parameter = getParameter(500012, this);
        AddRequestHeader.addHeaderParamer(parameter);
        if (!StringUtil.isEmpty(communityId)) {
            parameter.addBodyParameter("communityId", communityId);
        }
        // departName is added without the emptiness check that communityId gets.
        parameter.addBodyParameter("departName", departName);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Filter(MJFilter.class)
    @HttpRespon
    @Method(AppBaseConfig.Method.UPLOAD)
    @Id(500014)
    private String get_Patrol_patrolBySelf = "/patrol/appInterface/patrolBySelf";

    @Override
    public void getPatrolPatrolBySelf(String taskName, String communityId, String itemId, String checkResult, String checkType, String checkInfo, String address, String informant, String phone, List<File> fileList, String soundPath, String videoPath, String handleDepartId, String handleUserId) {
        Parameter parameter = getParameter(500014, this);
        AddRequestHeader.addHeaderParamer(parameter);
        // keys, suffixes and dataList are parallel lists kept aligned by index, with each
        // attachment kind adding one entry to all three. For example, photos plus video but no
        // audio give [checkAttachment, videoAttachment], [.jpg, .mp4] and two file lists.
        List<String> suffixes = new ArrayList();
        List<String> keys = new ArrayList();
        List<List<File>> dataList = new ArrayList();
        // All photos travel together under one key as a single list.
        if (fileList != null && fileList.size() > 0) {
            keys.add("checkAttachment");
            suffixes.add(".jpg");
            dataList.add(fileList);

        }
        if (!StringUtil.isEmpty(soundPath)) {
            keys.add("audioAttachment");
            suffixes.add(".wav");
            List<File> data = new ArrayList();
            // Audio and video each become a one-file list built from the given path.
            data.add(new File(soundPath));
            dataList.add(data);
        }
        if (!StringUtil.isEmpty(videoPath)) {
            keys.add("videoAttachment"); //here is videoAttachment
            suffixes.add(".mp4");
            List<File> data1 = new ArrayList();
            data1.add(new File(videoPath));
            dataList.add(data1);
        }
        parameter.addBodyParameter("taskName", taskName);
        if (!StringUtil.isEmpty(communityId)) {
            parameter.addBodyParameter("communityId", communityId);
        }
        parameter.addBodyParameter("itemId", itemId);
        parameter.addBodyParameter("checkResult", checkResult);
        // checkType is sent under questionType, and address is sent under place.
        parameter.addBodyParameter("questionType", checkType);
        parameter.addBodyParameter("place", address);
        // Only checkResult "1" adds a description. With checkResult "1" and checkType "4", the
        // address, reporter name and reporter phone are added as well; any other checkResult sends
        // none of these.
        if ("1".equals(checkResult)) {
            parameter.addBodyParameter("questionDescription", checkInfo);
        }
        if ("1".equals(checkResult) && "4".equals(checkType)) {
            parameter.addBodyParameter("address", address);
            parameter.addBodyParameter("reporterName", informant);
            parameter.addBodyParameter("reporterPhone", phone);
        }
        // handleDepartId goes under handlerType, and handlerId is added only when a user was
        // chosen.
        parameter.addBodyParameter("handlerType", handleDepartId);
        if (!StringUtil.isEmpty(handleUserId)) {
            parameter.addBodyParameter("handlerId", handleUserId);
        }

        // The lists are passed to the upload call instead of execute, to match the UPLOAD method
        // on this endpoint.
        OKHttpImple.getInstance().executeUploadFile(keys, suffixes, dataList, parameter);
    }

    @Filter(MJFilter.class)
    @HttpRespon
    @Method(AppBaseConfig.Method.POST)
    @Id(1005)
    private String getDepartmentList = "/patrol/appInterface/getDepartmentList";

    @Override
    public void getDepartmentLists(String communityId) {
        Parameter parameter = getParameter(1005, FaqiCheckPresenter.this);
        // Unlike getDepartmentList, communityId is added here without an emptiness check.
        parameter.addBodyParameter("communityId", communityId);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Filter(MJFilter.class)
    @HttpRespon
    @Method(AppBaseConfig.Method.POST)
    @Id(1006)
    private String getUserList = "/patrol/appInterface/getUserList";

    @Override
    public void getMemberData(String departId) {
        Parameter parameter = getParameter(1006, FaqiCheckPresenter.this);
        parameter.addBodyParameter("departId", departId);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void showEmptyView(int code) {

    }

    @Override
    public void showErrorMsg(int id, ErrorBean errorBean) {
        iFaqiCheckView.showErrorMsg(errorBean.getErrorMessage());
        // A failed submit also calls delete, the same call that follows a successful submit.
        if (id == 500014) {
            iFaqiCheckView.delete();
        }
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        if (responseBean.getId() == 500011) {
            String result = (String) responseBean.getBean();
            if (!StringUtil.isEmpty(result)) {
                Type type = new TypeToken<DepartmentQueryBean>() {
                }.getType();
                // The reply is an object whose department list is taken out; a null or empty list
                // does not call fillDept.
                ArrayList<DepartmentQueryBean.Category> departments = ((DepartmentQueryBean) new Gson().fromJson(result, type)).getDepartmentList();
                if (departments != null && departments.size() > 0) {
                    iFaqiCheckView.fillDept(departments);
                }
            }

        } else if (responseBean.getId() == 500012) {
            String result = (String) responseBean.getBean();
            if (!StringUtil.isEmpty(result)) {
                Type type = new TypeToken<ArrayList<ItemBean>>() {
                }.getType();
                ArrayList<ItemBean> itemBeen = new Gson().fromJson(result, type);
                if (itemBeen != null && itemBeen.size() > 0) {
                    iFaqiCheckView.fillItem(itemBeen);
                }
            }

        } else if (responseBean.getId() == 500014) {
            // On success the toast is shown, the activity is finished and then delete is called,
            // in that order.
            ToastUtil.show(context, "任务提交成功");
            ((FaqiCheckActivity) context).finish();
            iFaqiCheckView.delete();

        } else if (responseBean.getId() == 1005) {

            // Responses 1005 and 1006 are read with toString rather than a cast to String.
            String object = responseBean.getBean().toString();
            if (!StringUtil.isEmpty(object)) {
                Type type = new TypeToken<ArrayList<MyDepartMentbean>>() {
                }.getType();
                ArrayList<MyDepartMentbean> list = new Gson().fromJson(object, type);

                if (list != null && list.size() > 0) {
                    iFaqiCheckView.initDepartment(list);

                }
            }

        } else if (responseBean.getId() == 1006) {
            String object = responseBean.getBean().toString();
            if (!StringUtil.isEmpty(object)) {
                Type type = new TypeToken<ArrayList<MyMemberBean>>() {
                }.getType();
                ArrayList<MyMemberBean> list = new Gson().fromJson(object, type);

                if (list != null && list.size() > 0) {
                    iFaqiCheckView.initMemberment(list);

                }
            }
        }
    }


    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);
        if (id == 500014) {
            // Only a failure message containing a connection failure or a timeout leads to the
            // saved-locally message; other submit failures show nothing here.
            if (errorBean.getErrorMessage() != null && (errorBean.getErrorMessage().contains("Failed to connect to") || errorBean.getErrorMessage().contains("timeout"))) {
                iFaqiCheckView.showErrorMsg("已保存到本地");
            }
        }
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        if (id == 500014) {
            // Only the submit request shows the progress state, but onAfter ends it after every
            // request.
            iFaqiCheckView.onRequestStart(true);
        }
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        iFaqiCheckView.onRequestEnd();
    }
}
