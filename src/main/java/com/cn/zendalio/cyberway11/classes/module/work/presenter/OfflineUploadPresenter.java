/*
 * Lists the current user's offline-saved check tasks from the local LitePal store, lets the user
 * tick tasks, and uploads the ticked ones with their images in one multipart request. selectData
 * queries tasks by user id, and createProListView rebuilds the rows. Each row's checkbox adds or
 * removes its task in objectList, which submit then serializes. A successful upload reaches
 * onCall, which calls delete to remove the uploaded tasks locally, clear the selection and redraw
 * the list.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.ImgCompass;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.UserInfoBean;
import com.cn.zendalio.cyberway11.classes.module.work.activity.CruiseCheckTaskActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.FaqiCheckActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.OfflineUploadActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.OfflineUploadView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.CruiseCheckTask;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IOfflineUploadPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.google.gson.Gson;
import com.gzcf.YunZhuEmployee.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class OfflineUploadPresenter extends BasePresenterCompl implements IOfflineUploadPresenter {

    OfflineUploadView offlineUploadView;
    Context context;
    LinearLayout content;
    LayoutInflater inflater;
    /**
     * The context is cast to OfflineUploadActivity to load the user, so passing any other Context
     * throws ClassCastException.
     */
    public OfflineUploadPresenter(OfflineUploadView offlineUploadView, Context context, LinearLayout content) {
        this.offlineUploadView = offlineUploadView;
        this.context = context;
        this.content = content;
        inflater = LayoutInflater.from(context);
        userInfoBean = ((OfflineUploadActivity) context).loadUserInfo();
    }

    @Filter(MJFilter.class)
    @Id(500015)
    @HttpRespon
    @Method(AppBaseConfig.Method.UPLOAD)
    private String underLine = "/patrol/appInterface/underLine";

    /**
     * Read once in the constructor; when it is null, selectData shows nothing.
     */
    private UserInfoBean userInfoBean;
    /**
     * objectList is the selected tasks as a JSON string sent as a body field; fileName, suffix and
     * filePaths are parallel lists, one entry per file group, handed with the parameter to
     * executeUploadFile.
     */
    @Override
    public void upload(String objectList, List<String> fileName, List<String> suffix, List<List<File>> filePaths) {
        Parameter parameter = getParameter(500015, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("objectList", objectList);
        OKHttpImple.getInstance().executeUploadFile(fileName, suffix, filePaths, parameter);
    }

    /**
     * Tasks currently ticked in the list; checkbox listeners add and remove entries, submit sends
     * them, and delete clears the list after removing those tasks from the local store.
     */
    List<CruiseCheckTask> objectList = new ArrayList<>();

    @Override
    public void submit() {
        // With nothing ticked, no request is made.
        if (objectList!=null && objectList.size()>0){
            Gson gson = new Gson();
            String objectListJson = gson.toJson(objectList);

            List<String> fileName = new ArrayList<String>();
            List<String> suffix = new ArrayList<String>();
            List<List<File>> filePaths = new ArrayList<List<File>>();

            // Only tasks that have files contribute to the three parallel lists, so their indices
            // follow the tasks with files, not objectList: with three ticked tasks where only the
            // first and third have files, each list holds two entries.
            for (int i=0; i<objectList.size(); i++){
                if(objectList.get(i).getFiles()!=null && objectList.get(i).getFiles().size()>0){
                    fileName.add(objectList.get(i).getAttachmentName());
                    suffix.add(".jpg");
                    List<File> newFiles = new ArrayList<File>();
                    // The list returned by ImgCompass.comparssImg for this task's files is what
                    // gets uploaded; the empty list created just above is replaced by that result.
                    newFiles = ImgCompass.comparssImg(newFiles, objectList.get(i).getFiles());
                    filePaths.add(newFiles);
                }
            }
            upload(objectListJson, fileName, suffix, filePaths);
        }
    }

    @Override
    public void showErrorMsg(int id, ErrorBean erroeBean) {
        offlineUploadView.showErroeMsg(erroeBean.getErrorMessage());
    }

    /**
     * Reached on a successful upload; the uploaded tasks are then deleted locally, so the redrawn
     * list no longer shows them.
     */
    @Override
    public <T> void onCall(ResponseBean<T> rsb) {
        super.onCall(rsb);
        offlineUploadView.showErroeMsg("上传成功");
        delete();
    }

    @Override
    public void showEmptyView(int id) {
    }

    @Override
    public void selectData() {
        List<CruiseCheckTask> list = new ArrayList<>();
        if (userInfoBean!=null){
            // Only tasks stored with this user's id are listed.
            list= DataSupport.where("userId=?",userInfoBean.getId()).find(CruiseCheckTask.class);
            if (list!=null){
                createProListView(content,list);

            }
        }
    }

    private void createProListView(LinearLayout ll, final List<CruiseCheckTask> list) {
        content.setVisibility(View.VISIBLE);
        // Rows are rebuilt from scratch on every call, and the view is told whether the list is
        // empty before any rows are added.
        ll.removeAllViews();
        offlineUploadView.isNoData(list);
        for (int j = 0; j < list.size(); j++) {
            View view = inflater.inflate(R.layout.item_offlineload, null);
            TextView sxTv = (TextView) view.findViewById(R.id.sx_name_tv);
            TextView timeTv = (TextView) view.findViewById(R.id.done_time_tv);
            CheckBox act_select = (CheckBox) view.findViewById(R.id.act_select);
            final CruiseCheckTask bean = list.get(j);

            sxTv.setText(bean.getTaskName());
            timeTv.setText(bean.getCheckTime());


            // The checkbox keeps objectList in step with what is ticked; remove finds the entry
            // because each listener captures and adds its own row's bean instance.
            act_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b){
                        objectList.add(bean);
                    }else {
                        objectList.remove(bean);
                    }
                }
            });

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent  intent = null;
                    // Type 0 opens FaqiCheckActivity and any other type opens
                    // CruiseCheckTaskActivity; both receive the task under "cruiseCheckTask" with
                    // type 0.
                    if (bean.getType() == 0){
                        intent = new Intent(context, FaqiCheckActivity.class);
                    }else{
                        intent = new Intent(context, CruiseCheckTaskActivity.class);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("cruiseCheckTask",bean);
                    bundle.putInt("type" ,0);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            ll.addView(view);
        }
    }

    @Override
    public void delete(){
        // Each ticked task is deleted by its checkId together with the user id. The selection is
        // cleared before selectData re-queries, so the redraw starts with an empty objectList.
        if (objectList!=null){
            for (int i=0 ;i<objectList.size();i++){
                DataSupport.deleteAll(CruiseCheckTask.class, "checkId=? and userId=?", objectList.get(i).getCheckId(), userInfoBean.getId());
            }
            objectList.clear();
            selectData();
        }
    }

    @Override
    public void onFalue(int id, ErrorBean bean) {
        super.onFalue(id, bean);
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        offlineUploadView.onRequestStart(true);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        offlineUploadView.onRequestEnd();
    }

    public void removeAllViews() {
    }
}
