/*
 * Sends two club-audit requests and passes their results to an IClubAuditView. getConsultantList
 * fetches advisor options for a club (id 600011) and hands the parsed list to the view.
 * joinClubAudit posts the audit decision (id 600012); on success the view shows a message,
 * ClubApplyDetailActivity is finished through ActivityTask, and the view goes back. onBefore and
 * onAfter bracket each request with the view's loading state.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.work.activity.ClubApplyDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IClubAuditView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.AdvisorBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IClubAuditPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.cn.zendalio.cyberwayframework2_0.classes.manager.ActivityTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ClubAuditPresenter extends BasePresenterCompl implements IClubAuditPresenter{
    @HttpRespon
    @Id(600012)
    @Filter(MJFilter.class)
    @Method(AppBaseConfig.Method.POST)
    private String join_club_audit = "/clubApp/joinClubAudit";

    @HttpRespon
    @Id(600011)
    @Filter(MJFilter.class)
    @Method(AppBaseConfig.Method.POST)
    private String get_advisorList = "/clubApp/advisorList";
    private IClubAuditView iClubAuditView;

    public ClubAuditPresenter(IClubAuditView iClubAuditView){
        this.iClubAuditView = iClubAuditView;
    }

    @Override
    public void showErrorMsg(int id, ErrorBean errorBean) {
        iClubAuditView.showErrorMsg(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int id) {
    }

    /**
     * 获取置业顾问下拉选项
     * @param clubId 会所id
     */
    @Override
    public void getConsultantList(String clubId) {
        // An empty clubId sends nothing, so the view keeps whatever options it already had.
        if(!StringUtil.isEmpty(clubId)){
            Parameter parameter = getParameter(600011, this);
            AddRequestHeader.addHeaderParamer(parameter);
            parameter.addBodyParameter("clubId", clubId);
            OKHttpImple.getInstance().execute(parameter);
        }
    }

    /**
     * 俱乐部审核
     * @param id  id
     * @param pass  通过状态
     * @param advisorId  置业顾问Id
     */
    @Override
    public void joinClubAudit(String id, String pass, String remark, String status, String advisorId, String activateDate, String endDate) {
        Parameter parameter = getParameter(600012, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id", id);
        parameter.addBodyParameter("pass", pass);
        parameter.addBodyParameter("remark", remark);
        parameter.addBodyParameter("status", status);
        // The two dates are sent only when status is "3". For any other status they are left out
        // even if given.
        if("3".equals(status)){
            parameter.addBodyParameter("activateDate", activateDate);
            parameter.addBodyParameter("endDate", endDate);
        }
        // advisorId is optional, and an empty value leaves that field out of the body.
        if(!StringUtil.isEmpty(advisorId)){
            parameter.addBodyParameter("advisorId", advisorId);
        }
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        if(responseBean.getId() == 600011){
            String json =(String) responseBean.getBean();
            if (!StringUtil.isEmpty(json)) {
                // The body is a JSON array of AdvisorBean. An empty body or a null parse leaves
                // the options untouched.
                List<AdvisorBean> data_list = new Gson().fromJson(json, new TypeToken<List<AdvisorBean>>(){}.getType());
                if(data_list != null){
                    iClubAuditView.initOptionData(data_list);
                }
            }
        }else if(responseBean.getId() == 600012){
            // Any 600012 answer that reaches onCall is treated as success, and the success text
            // goes out through the view's showErrorMsg.
            iClubAuditView.showErrorMsg("审核成功");
            // ClubApplyDetailActivity is asked to finish before back is called on this view.
            ActivityTask.getInstance().finishActivity(ClubApplyDetailActivity.class);
            iClubAuditView.back();
        }
    }

    @Override
    public void onFalue(int code, ErrorBean errorBean) {
        // Only the base handling runs on failure; nothing here changes the view.
        super.onFalue(code, errorBean);
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        iClubAuditView.onRequestStart(true);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        iClubAuditView.onRequestEnd();
    }
}
