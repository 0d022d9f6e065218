/*
 * Drives the personal info screen. Each public method builds a request for one server endpoint,
 * adds headers, and sends it through the shared OKHttpImple instance. The numeric id passed to
 * getParameter is the same value set by @Id on one of the endpoint fields, and onBefore, onCall
 * and onAfter branch on that id. Parsed replies go to the IPersonInfo view, the avatar URL is
 * written with SharedPreferencesUtils, and the menu list is written to the application's shared
 * preferences. A successful duty switch chains three more requests: the menu list, the user info
 * and the duty list.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter;

import android.content.Context;

import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;
import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPreferencesUtils;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.bean.Menu;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.iView.IPersonInfo;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.PersonInfo;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.UserInfoBean;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.iPresenter.IPersonInfoPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.bean.SortBean;
import com.cn.zendalio.cyberway11.config.AppConfig;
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
import java.util.ArrayList;
import java.util.List;

public class PersonInfoPresenter extends BasePresenterCompl implements IPersonInfoPresenter{

    /**
     * Used only to write the avatar URL into shared preferences when a user info reply arrives.
     */
    private Context context;

    /**
     * User info endpoint; a reply with id 300014 is parsed into PersonInfo in onCall.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300014)
    @Method(AppBaseConfig.Method.POST)
    private String load_data_url = "/comm/appInterface/mgrUserInfo";

    /**
     * Upload endpoint used by saveData, which sends the files under the part name "images".
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300016)
    @Method(AppBaseConfig.Method.UPLOAD)
    private String save_data_url = "/systemApp/updateUser";

    /**
     * 注销模块
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000007)
    @Method(AppBaseConfig.Method.GET)
    private String LoginOut = "/web/logout";
    /**
     * 根据当前用户岗位
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300044)
    @Method(AppBaseConfig.Method.POST)
    private String get_post_list = "/web/dutyUserList";

    /**
     * 切换岗位
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300045)
    @Method(AppBaseConfig.Method.POST)
    private String change_duty_user = "/web/changeDutyUser";

    /**
     * 获取首页导航条功能数据
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(600007)
    @Method(AppBaseConfig.Method.POST)
    private String ID_Menu_List = "/web/appmenu/list";

    /**
     * 注销账号
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(600020)
    @Method(AppBaseConfig.Method.POST)
    private String ID_cancel_user = "/web/cancelUser";

    /**
     * View that receives parsed data, messages and loading state; set once in the constructor.
     */
    private IPersonInfo iPersonInfo;

    public PersonInfoPresenter(Context context,IPersonInfo iPersonInfo) {
        this.iPersonInfo = iPersonInfo;
        this.context = context;
    }

    @Override
    public void loadData() {
        // Headers are added after getParameter and before execute, in the same order as every
        // other request method here.
        Parameter parameter = getParameter(300014,this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    /*获取所有功能*/
    private void getMenuList() {
        // Private; it is called only after a duty switch reply (300045), and onBefore excludes
        // 600007, so the view's loading state is not shown for it.
        Parameter parameter = getParameter(600007, this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getPostList() {
        // Duty list fetch; onBefore also excludes 300044, so this request loads without the
        // loading state.
        Parameter parameter = getParameter(300044,this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void ChangeDuty(String changeId) {
        // The chosen duty goes in the body as changeId; the 300045 reply is cached and then
        // triggers the three refresh requests.
        Parameter parameter = getParameter(300045,this);
        parameter.addBodyParameter("changeId",changeId);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void saveData(List<File> files) {
        // Only the files are sent with this request; on a 300016 reply the view shows a success
        // message and loadData fetches the info again.
        Parameter parameter = getParameter(300016,this);
        
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().executeUploadFile("images",files,parameter);
    }

    @Override
    public void cancellationAccount() {
        // On a 600020 reply onCall asks the view to finish its activity.
        Parameter parameter = getParameter(600020,this);
        
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void exitOtp() {
        // The screen is closed from onAfter, not onCall, so finishActivity runs whenever the
        // framework calls onAfter for 2000007, not only on a successful reply.
        Parameter parameter = getParameter(2000007,this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        // The base handling runs first. Ids without a branch below, such as 2000007, get nothing
        // more here.
        super.onCall(responseBean);
        if (responseBean.getId() == 300044) {
            // The reply body is treated as JSON text for a list of SortBean; an empty string skips
            // the view update.
            String json = responseBean.getBean().toString();
            if (!StringUtil.isEmpty(json)) {
                Type type = new TypeToken<ArrayList<SortBean>>() {
                }.getType();
                ArrayList<SortBean> sortList = new Gson().fromJson(json, type);
                if (sortList != null) {
                    iPersonInfo.initPostData(sortList);
                }
            }
        }else if (responseBean.getId() == 300045) {
            // The new user bean goes to the view together with its access token and its JSON, so
            // the view can cache the login for the new duty.
            String json = (String) responseBean.getBean();
            if (!StringUtil.isEmpty(json)) {
                Type type = new TypeToken<UserInfoBean>() {
                }.getType();
                UserInfoBean bean = new Gson().fromJson(json, type);
                iPersonInfo.cacheLoginData(bean,bean.getAccessToken(),new Gson().toJson(bean));
            }
            // 切换岗位后重新拉取功能列表、用户信息和岗位列表
            getMenuList();
            loadData();
            getPostList();
        }else if (responseBean.getId() == 300016) {
            // The success text is shown through the view's message method. loadData then fetches
            // the info again so the new avatar shows up.
            iPersonInfo.showErroeMsg("头像修改成功");
            loadData();
        }else if (responseBean.getId() == 300014) {
            String json = responseBean.getBean().toString();
            if (!StringUtil.isEmpty(json)) {
                Type type = new TypeToken<PersonInfo>() {
                }.getType();
                PersonInfo personInfo = new Gson().fromJson(json, type);
                if (personInfo != null) {
                    iPersonInfo.updateData(personInfo);
                    // An avatar path without "http" is made absolute. For example, "/upload/a.png"
                    // is stored as AppConfig.baseURL + "/upload/a.png", while a full URL is stored
                    // unchanged.
                    String headImgUrl = personInfo.getUserPic();
                    if (!StringUtil.isEmpty(personInfo.getUserPic())) {
                        if (!personInfo.getUserPic()
                                .contains("http"))
                            headImgUrl = (AppConfig.baseURL
                                    + headImgUrl);
                        SharedPreferencesUtils.setParam(context, "userHeadImg", headImgUrl);
                    }else {
                        // An empty userPic overwrites any avatar stored earlier with an empty
                        // string.
                        SharedPreferencesUtils.setParam(context, "userHeadImg", "");
                    }
                }
            }
        }else if (responseBean.getId() == 600007) {
            String json = (String) responseBean.getBean();
            if (!StringUtil.isEmpty(json)) {
                Type type = new TypeToken<ArrayList<Menu>>() {
                }.getType();
                // The parsed menus are serialized again and stored under "sp_menu_key" in
                // MApplication.sharedPreferences.
                ArrayList<Menu> menus = new Gson().fromJson(json, type);
                SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_menu_key", new Gson().toJson(menus));
            }
        }else if (responseBean.getId() == 600020) {
            iPersonInfo.finishActivity();
        }
    }

    @Override
    public void loginTimeOut(int id) {

    }

    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public void showErrorMsg(int id, ErrorBean errorBean) {

        // The server's error message is passed straight to the view.
        iPersonInfo.showErroeMsg(errorBean.getErrorMessage());
    }

    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);
    }

    @Override
    public void onAfter(int id) {
        // onRequestEnd runs for every id, including 300044 and 600007, which never called
        // onRequestStart.
        super.onAfter(id);
        iPersonInfo.onRequestEnd();
        if (id == 2000007) {
            iPersonInfo.finishActivity();
        }
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        // The duty list and menu list load quietly; every other request shows the loading state
        // with true.
        if (id != 300044 && id!= 600007) {
            iPersonInfo.onRequestStart(true);
        }
    }
}
