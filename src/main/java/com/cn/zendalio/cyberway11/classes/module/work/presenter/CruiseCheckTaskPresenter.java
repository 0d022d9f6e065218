/*
 * Drives the patrol check-task screen by sending sign-in, step-submit, department-list and
 * user-list requests through OKHttpImple, each tagged with a numeric id, and routing the
 * asynchronous replies back to the IcruiseCheckTaskView by that id in onCall, onFalue and
 * showErrorMsg. onBefore and onAfter wrap every request in the view's loading state.
 * initXrfreshView has to run before a submit succeeds, because onCall casts the stored context to
 * CruiseCheckTaskActivity in order to finish it.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.genneral.view.CustomerFooter;
import com.cn.zendalio.cyberway11.classes.module.work.activity.CruiseCheckTaskActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IcruiseCheckTaskView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.CardBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.MyDepartMentbean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.MyMemberBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.ICruiseCheckTaskPresenter;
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

public class CruiseCheckTaskPresenter extends BasePresenterCompl implements ICruiseCheckTaskPresenter{

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(500006)
    @Method(value = AppBaseConfig.Method.POST)
    private String patrolStepCheckIn="/patrol/appInterface/stepCheckIn";

    /**
     * Marked UPLOAD because submit sends this request through executeUploadFile with multipart
     * file groups rather than through execute.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(500007)
    @Method(value = AppBaseConfig.Method.UPLOAD)
    private String patrolStepSubmit="/patrol/appInterface/taskStepSubmit";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1005)
    @Method(value = AppBaseConfig.Method.POST)
    private String getDepartmentList="/patrol/appInterface/getDepartmentList";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1006)
    @Method(value = AppBaseConfig.Method.POST)
    private String getUserList="/patrol/appInterface/getUserList";

    /**
     * Receives every result and message from this presenter; it is set once in the constructor and
     * never replaced.
     */
    IcruiseCheckTaskView mIcruiseTaskView;

    LinearLayout content;
    Context context;

    LayoutInflater inflater;

    private int currentSelectPosition=-1;

    ArrayList<CardBean.CardBeanModel> mMCardBeanArrayList;

    public void removeAllViews() {
    }


    public CruiseCheckTaskPresenter(IcruiseCheckTaskView mIcruiseTaskView){
        this.mIcruiseTaskView = mIcruiseTaskView;
    }


    @Override
    public void showErrorMsg(int id, ErrorBean errorBean) {
        // Every failed request shows its error message. A failed submit (500007) also calls
        // delete(), just as a successful submit does in onCall.
        mIcruiseTaskView.showErrorMsg(errorBean.getErrorMessage());
        if(id==500007){
            mIcruiseTaskView.delete();
        }
    }

    @Override
    public void showEmptyView(int id) {

    }

    /**
     * Keeps the context that onCall later casts to CruiseCheckTaskActivity after a successful
     * submit, so the caller must pass that activity here.
     */
    public void initXrfreshView(Context context,LinearLayout content) {
        this.context = context;
        this.content = content;
        inflater= LayoutInflater.from(context);
        CustomerFooter customerFooter=new CustomerFooter(context);
        customerFooter.show(false);
        customerFooter.setVisibility(View.GONE);
    }

    //签到
    public void signIn(String stepId){
        // The sign-in reply arrives in onCall under 500006, where the view updates its button
        // state.
        Parameter parameter= getParameter(500006,this);
        parameter.addBodyParameter("stepId",stepId);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void submit(String stepId, String check_result,String questionType, String questionContent, List<File> itemImage, String communityId,String address,String mine_name, String mine_phone,
                       String path, String videoPath,String handlerType,String handlerId) {
        // Builds one multipart upload. keys, suffix and fileslist are parallel lists, so entry i
        // of each describes one file group and they must always be appended together. For example,
        // two images plus an audio path and no video give keys=[checkAttachment, audioAttachment],
        // suffix=[.jpg, .wav] and fileslist=[[img1, img2], [audio]].
        Parameter parameter= getParameter(500007,this);
        AddRequestHeader.addHeaderParamer(parameter);

        List<String> suffix = new ArrayList<String>();
        List<String> keys = new ArrayList<>();
        List<List<File>> fileslist = new ArrayList<List<File>>();

        // A null or empty image list adds no group at all rather than an empty one.
        if(itemImage!=null && itemImage.size()>0){
            keys.add("checkAttachment");
            suffix.add(".jpg");
            fileslist.add(itemImage);
        }

        // Each audio or video path becomes a one-element file list. new File does not check that
        // the path exists.
        if(!StringUtil.isEmpty(path)){
            keys.add("audioAttachment");
            suffix.add(".wav");
            List<File> musicFiles = new ArrayList<File>();
            musicFiles.add(new File(path));
            fileslist.add(musicFiles);
        }
        if(!StringUtil.isEmpty(videoPath)){
            keys.add("videoAttachment");
            suffix.add(".mp4");
            List<File> videoFiles = new ArrayList<File>();
            videoFiles.add(new File(videoPath));
            fileslist.add(videoFiles);
        }

        // stepId and handlerType are always added. checkResult, questionType, questionDescription
        // and handlerId are added only when non-empty.
        parameter.addBodyParameter("stepId",stepId);
        if(!StringUtil.isEmpty(check_result)){
            parameter.addBodyParameter("checkResult",check_result);
        }
        if(!StringUtil.isEmpty(questionType)){
            parameter.addBodyParameter("questionType",questionType);
        }
        if(!StringUtil.isEmpty(questionContent)){
            parameter.addBodyParameter("questionDescription",questionContent);
        }
        // Location and reporter fields are sent only when checkResult is "1" and questionType is
        // "4". In that case address, reporterPhone and reporterName are added even if empty, while
        // communityId is still skipped when empty.
        if("1".equals(check_result)&&"4".equals(questionType)){
            if(!StringUtil.isEmpty(communityId)){
                parameter.addBodyParameter("communityId",communityId);
            }
            parameter.addBodyParameter("address",address);
            parameter.addBodyParameter("reporterPhone",mine_phone);
            parameter.addBodyParameter("reporterName",mine_name);
        }

        parameter.addBodyParameter("handlerType",handlerType);
        if(!StringUtil.isEmpty(handlerId)){
            parameter.addBodyParameter("handlerId",handlerId);
        }

        // The reply arrives under id 500007, either in onCall on success or in onFalue and
        // showErrorMsg on failure.
        OKHttpImple.getInstance().executeUploadFile(keys,suffix,fileslist,parameter);
    }

    @Override
    public void getDepartmentList(String communityId) {
        // The department list comes back through onCall under 1005 and reaches the view through
        // initDepartment.
        Parameter parameter= getParameter(1005,this);
        parameter.addBodyParameter("communityId",communityId);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getMemberData(String departId) {
        // The member list for the chosen department comes back through onCall under 1006.
        Parameter parameter= getParameter(1006,this);
        parameter.addBodyParameter("departId",departId);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> DATA) {
        // The base class handles the response first, and then this method dispatches on the
        // request id.
        super.onCall(DATA);
        if(DATA.getId()==500006){//签到
            mIcruiseTaskView.showErrorMsg("签到成功");
            mIcruiseTaskView.updateBtnState();
        }else if(DATA.getId()==500007){//任务提交
            // Finishing depends on the context stored by initXrfreshView being the
            // CruiseCheckTaskActivity. delete() runs after finish() has been requested.
            mIcruiseTaskView.showErrorMsg("任务提交成功");
            ((CruiseCheckTaskActivity)context).finish();
            mIcruiseTaskView.delete();
        }else if(DATA.getId()==1005){
            // The bean is turned back into text and parsed by Gson as a list. A null or empty list
            // leaves the view untouched, so initDepartment only ever receives at least one
            // department.
            String result=DATA.getBean().toString();
            if(!StringUtil.isEmpty(result)){
                Type xType = new TypeToken<ArrayList<MyDepartMentbean>>(){}.getType();
                ArrayList<MyDepartMentbean> xBean = new Gson().fromJson(result, xType);
                if(xBean!=null && xBean.size()>0){
                    mIcruiseTaskView.initDepartment(xBean);
                }
            }
        }else if(DATA.getId()==1006){
            // Follows the same rule as the department branch: initMemberment is called only when
            // at least one member is parsed.
            String result=DATA.getBean().toString();
            if(!StringUtil.isEmpty(result)){
                Type xType = new TypeToken<ArrayList<MyMemberBean>>(){}.getType();
                ArrayList<MyMemberBean> xBean = new Gson().fromJson(result, xType);
                if(xBean!=null && xBean.size()>0){
                    mIcruiseTaskView.initMemberment(xBean);
                }
            }
        }
    }

    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);
        // Only a failed submit gets extra handling here. An error message containing "Failed to
        // connect to" or "timeout" triggers the saved-locally notice, while other failures and
        // other ids add nothing beyond the base class.
        if(id==500007){
            if(errorBean.getErrorMessage()!=null && (errorBean.getErrorMessage().contains("Failed to connect to") || errorBean.getErrorMessage().contains("timeout"))){
                mIcruiseTaskView.showErrorMsg("已保存到本地");
            }
        }
    }


    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        // Every request id raises the loading state, including sign-in and both list requests.
        mIcruiseTaskView.onRequestStart(true);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // Ends the loading state after each request, whether it succeeded or failed.
        mIcruiseTaskView.onRequestEnd();
    }

}
