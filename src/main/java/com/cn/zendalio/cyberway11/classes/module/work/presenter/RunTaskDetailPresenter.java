/*
 * Loads a run-task detail and submits its result for the RunTaskDetailActivity screen.
 * getRunTaskDetail sends a GET with request id 400011, and submit sends a POST with id 400010;
 * onCall tells the two replies apart by those ids. A detail reply is parsed from JSON with Gson
 * and handed to the view's fillData. A submit reply shows a message, sets a result and closes the
 * activity. init must be called with the RunTaskDetailActivity as context before a submit reply
 * arrives, because that branch casts it.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.work.activity.RunTaskActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.RunTaskDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IRunTaskDetailView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.RunformDetailBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IRunTaskDetailPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.LUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class RunTaskDetailPresenter extends BasePresenterCompl implements IRunTaskDetailPresenter{
    IRunTaskDetailView mIRunTaskDetailView;
    /**
     * 400011 is the id that getRunTaskDetail passes to getParameter and that onCall matches before
     * parsing the detail.
     */
    @HttpRespon
    @Method(AppBaseConfig.Method.GET)
    @Id(400011)
    @Filter(MJFilter.class)
    private String runform_DETAIL = "/equipmentApp/runform/get";
    /**
     * 400010 links this path to submit and to the branch of onCall that finishes the activity and
     * returns a result.
     */
    @HttpRespon
    @Method(AppBaseConfig.Method.POST)
    @Id(400010)
    @Filter(MJFilter.class)
    private String runform_submit = "/equipmentApp/runform/submit";
    LayoutInflater inflater;
    LinearLayout content;
    Context context;
    public RunTaskDetailPresenter(IRunTaskDetailView mIRunTaskDetailView) {
        this.mIRunTaskDetailView = mIRunTaskDetailView;
    }

    @Override
    public void init(Context context, LinearLayout content) {
        this.context = context;
        this.content = content;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void getRunTaskDetail(String id) {
        Parameter para = getParameter(400011, this);
        AddRequestHeader.addHeaderParamer(para);
        para.addBodyParameter("id", id);
        OKHttpImple.getInstance().execute(para);
    }

    @Override
    public void submit(String id, String status, String runContent) {
        Parameter para = getParameter(400010, this);
        AddRequestHeader.addHeaderParamer(para);
        para.addBodyParameter("id", id);
        para.addBodyParameter("status", status);
        // The run content text is sent under the field name runSituation.
        para.addBodyParameter("runSituation", runContent);
        OKHttpImple.getInstance().execute(para);
    }

    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        // Every request, detail or submit, puts the view into its request-start state, and onAfter
        // ends it.
        mIRunTaskDetailView.onRequestStart(true);

    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        mIRunTaskDetailView.onRequestEnd();
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        LUtil.e("TAG","----"+responseBean.getBean().toString());
        if (responseBean.getId()==400011){
            String result = (String) responseBean.getBean();
            // An empty reply skips parsing, so the view is not filled.
            if (!StringUtil.isEmpty(result)){
                java.lang.reflect.Type type = new TypeToken<RunformDetailBean>(){}.getType();
                Gson gson = new Gson();
                RunformDetailBean bean = gson.fromJson(result,type);
                mIRunTaskDetailView.fillData(bean);
            }
        }else if (responseBean.getId() == 400010){
            mIRunTaskDetailView.showErrorMsg("提交成功");
            // The intent only travels back as result data and does not start RunTaskActivity; the
            // code 0 passed with it equals Activity.RESULT_CANCELED, and the activity is then
            // finished.
            Intent intent = new Intent(context,RunTaskActivity.class);
            ((RunTaskDetailActivity)context).setResult(0,intent);
            ((RunTaskDetailActivity)context).finish();
        }
    }

    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);
    }

    @Override
    public void showErrorMsg(int requestId, ErrorBean errorBean) {
        mIRunTaskDetailView.showErrorMsg(errorBean.getErrorMessage());
    }
}
