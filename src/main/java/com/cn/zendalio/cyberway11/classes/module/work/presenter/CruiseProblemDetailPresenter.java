/*
 * Backs the patrol problem-detail screen. It loads one problem, then the departments of that
 * problem's community and the users of a chosen department, and it uploads either an assignment or
 * a completion report with image attachments. Every request carries an id that onCall uses to
 * choose the Gson target type and the ICruiseProblemDetailView method to call. Loading the detail
 * chains straight into the department request, using the community id from the step detail. A
 * successful assignment or completion shows a message and leaves the screen through back().
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.ICruiseProblemDetailView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.CruiseProblemDetailBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.PatrolDepartmentBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.PatrolUserBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.ICruiseProblemDetailPresenter;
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

public class CruiseProblemDetailPresenter extends BasePresenterCompl implements ICruiseProblemDetailPresenter {


    @Filter(MJFilter.class)
    @HttpRespon
    @Id(500019)
    @Method(value = AppBaseConfig.Method.POST)
    private String patrol_problem_detail="/patrol/appInterface/problemDetail";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(500004)
    @Method(value = AppBaseConfig.Method.POST)
    private String patrolDepartmentList="/patrol/appInterface/getDepartmentList";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(500005)
    @Method(value = AppBaseConfig.Method.POST)
    private String patrolUserList="/patrol/appInterface/getUserList";

    /**
     * Appointment and completion are both UPLOAD endpoints, because their methods send the images
     * through executeUploadFile.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(500017)
    @Method(value = AppBaseConfig.Method.UPLOAD)
    private String patrol_problemAppoint="/patrol/appInterface/problemAppoint";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(500018)
    @Method(value = AppBaseConfig.Method.UPLOAD)
    private String patrol_problemCompeleted="/patrol/appInterface/problemCompeleted";


    private ICruiseProblemDetailView iCruiseProblemDetailView;

    public CruiseProblemDetailPresenter(ICruiseProblemDetailView iCruiseProblemDetailView) {
        this.iCruiseProblemDetailView = iCruiseProblemDetailView;
    }

    @Override
    public void showErrorMsg(int id, ErrorBean errorBean) {
        // Every request id shows the server's error message, and no other failure handling is
        // added.
        iCruiseProblemDetailView.showErrorMsg(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int id) {

    }


    @Override
    public void getDepartmentList(String communityId) {
        // Usually started from onCall after the detail loads, not only by the view. onBefore does
        // not raise the loading state for this id.
        Parameter parameter= getParameter(500004,this);
        parameter.addBodyParameter("communityId",communityId);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getDepartmentPersonList(String departId) {
        // The user list returns under 500005 and is passed to fillPerson.
        Parameter parameter= getParameter(500005,this);
        parameter.addBodyParameter("departId",departId);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getProblemDetail(String problemId) {
        Parameter parameter= getParameter(500019,this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("problemId",problemId);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void problemAppoint(String problemId, String appointUserId, String solvePlan, List<File> itemImage) {
        // All images go under the single form key solveLogAttachment. The solve plan is sent in
        // the workReport field, the same field that problemCompeleted uses for its summary.
        Parameter parameter= getParameter(500017,this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("problemId",problemId);
        parameter.addBodyParameter("appointUserId",appointUserId);
        parameter.addBodyParameter("workReport",solvePlan);
        OKHttpImple.getInstance().executeUploadFile("solveLogAttachment",itemImage,parameter);
    }

    @Override
    public void problemCompeleted(String problemId, String solveSummary, List<File> itemImage) {
        // Uses the same attachment key and workReport field as problemAppoint, so only the
        // endpoint and the absence of appointUserId tell the two apart.
        Parameter parameter= getParameter(500018,this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("problemId",problemId);
        parameter.addBodyParameter("workReport",solveSummary);
        OKHttpImple.getInstance().executeUploadFile("solveLogAttachment",itemImage,parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> DATA) {
        super.onCall(DATA);
        if(DATA.getId()==500019){
            // The bean is cast directly to String here, so the base class must deliver the raw
            // JSON text for this id.
            String result=(String)DATA.getBean();
            if(!StringUtil.isEmpty(result)){
                Type xType = new TypeToken<CruiseProblemDetailBean>(){}.getType();
                CruiseProblemDetailBean xBean = new Gson().fromJson(result, xType);
                // The department request is chained only when a step detail is present, and
                // initInfo still runs either way.
                if(xBean!=null && xBean.getStepDetail()!=null){
                    getDepartmentList(xBean.getStepDetail().getCommunityId());
                }
                iCruiseProblemDetailView.initInfo(xBean);
            }
        }else if(DATA.getId()==500004){
            String result=(String)DATA.getBean();
            if(!StringUtil.isEmpty(result)){
                Type xType = new TypeToken<ArrayList<PatrolDepartmentBean>>(){}.getType();
                ArrayList<PatrolDepartmentBean> xBean = new Gson().fromJson(result, xType);
                // An empty department list still reaches fillDepartment. Only a null parse result
                // is skipped.
                if(xBean!=null){
                    iCruiseProblemDetailView.fillDepartment(xBean);
                }
            }
        }else if(DATA.getId()==500005){
            String result=(String)DATA.getBean();
            if(!StringUtil.isEmpty(result)){
                Type xType = new TypeToken<ArrayList<PatrolUserBean>>(){}.getType();
                ArrayList<PatrolUserBean> xBean = new Gson().fromJson(result, xType);
                if(xBean!=null){
                    iCruiseProblemDetailView.fillPerson(xBean);
                }
            }
        }else if(DATA.getId()==500017){
            // Both upload successes show a message and then call back(). Failures stay on the
            // screen through showErrorMsg.
            iCruiseProblemDetailView.showErrorMsg("问题指派成功");
            iCruiseProblemDetailView.back();
        }else if(DATA.getId()==500018){
            iCruiseProblemDetailView.showErrorMsg("问题完成成功");
            iCruiseProblemDetailView.back();
        }
    }

    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);
    }


    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        // The chained department request does not raise the loading state again, but onAfter still
        // calls onRequestEnd for it.
        if(id!=500004){
            iCruiseProblemDetailView.onRequestStart(true);
        }
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        iCruiseProblemDetailView.onRequestEnd();
    }


}
