/*
 * Builds the list of selected workers inside a popup layout and turns it into the comma-joined id
 * and progress strings the activity submits. fillData inflates one row per worker and records each
 * worker's id and progress in two arrays by position. A row's minus icon calls deletePerson, which
 * removes that worker, saves the remaining list as JSON in shared preferences, and tells the
 * activity either to close the popup or to show the new count. sendWorkProgress joins the arrays
 * and passes both strings to AddPersonActivity, so fillData must run first. Every context passed
 * in must be an AddPersonActivity.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;
import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.base.IPresenter;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.AddPersonActivity;
import com.cn.zendalio.cyberway11.classes.module.main.bean.AddPersonBean;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IAddPersonWorkTimePresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.gzcf.YunZhuEmployee.R;

import java.util.ArrayList;
import java.util.List;

public class AddPersonWorkTimePresenter extends BasePresenterCompl implements IAddPersonWorkTimePresenter {


    /**
     * Holds the same list passed to fillData, not a copy, so deletePerson also changes the
     * caller's list.
     */
    private List<AddPersonBean.Worker> list;

    /**
     * Filled in parallel with list in fillData: index i holds the id of row i, and numArrayList
     * holds its progress.
     */
    private String[] idArrayList;

    private String[] numArrayList;


    String workerIdArray = "";
    String performanceArray = "";

    // 去掉没有工人的分组
    public List<AddPersonBean> dataFilter(List<AddPersonBean> list){
        // Works like AddPersonPresenter.dataFilter: decreasing i and length after a removal keeps
        // the shifted next group from being skipped.
        int length = list.size();
        for (int i =0;i<length;i++){
            AddPersonBean bean =  list.get(i);
            if(bean.getWorkerList()!=null &&bean.getWorkerList().size()!=0){
                //do nothing
            }else {
                list.remove(i);
                i--;
                length--;
            }
        }
        return list;
    }
    @Override
    public void fillData(final  Context context, LinearLayout linearLayout,  ArrayList<AddPersonBean.Worker> clist) {
        linearLayout.setVisibility(View.VISIBLE);
        // Clearing the old rows first lets fillData be called again without duplicating rows.
        linearLayout.removeAllViews();
        this.list = clist;
        idArrayList = new String[list.size()];
        numArrayList = new String[list.size()];
        LayoutInflater fla = LayoutInflater.from(context);
         for (int i= 0;i<list.size();i++){
             View view = fla.inflate(R.layout.select_addperson_item, null);
             TextView tv_name = (TextView) view.findViewById(R.id.item);
             final  EditText tv_pro_Process =  (EditText) view.findViewById(R.id.item_pro_process_tv);
             // plus_iv is the row's minus icon; tapping it deletes this row's worker by id.
             ImageView plus_iv = (ImageView) view.findViewById(R.id.minus_iv);
             final AddPersonBean.Worker worker =  list.get(i);
             tv_name.setText(worker.getName());
             // An empty progress and a progress of "0" both show 0; any other value is shown as it
             // is.
             if(StringUtil.isEmpty(worker.getProgress())) {
                 tv_pro_Process.setText("0");
             }else if("0".equals(worker.getProgress())){
                 tv_pro_Process.setText("0");
             }else {
                 tv_pro_Process.setText("" + worker.getProgress());
             }
             idArrayList[i] = worker.getId();
             // The array keeps the worker's stored progress value, not the text placed in the
             // field.
             numArrayList[i] = worker.getProgress();
             plus_iv.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     deletePerson(context,worker.getId());
                 }
             });
             linearLayout.addView(view);

         }

    }

    public void deletePerson(Context context,String id) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            String perId = list.get(i).getId();
            // Only the first worker with a matching id is removed, and id must not be null because
            // equals is called on it.
            if (id.equals(perId)) {
                list.remove(i);
                break;
            }
        }

        // The remaining selection is saved under "spSelectWorkerData" as JSON, which is an empty
        // array after the last removal.
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences,"spSelectWorkerData",IPresenter.gson.toJson(list));

        // With no workers left the popup is closed; otherwise the activity is given the new count.
        if(list.size()==0) {
            ((AddPersonActivity)context).removePopwindow();
        }else {
        ((AddPersonActivity)context).updatePersonNum(list.size());
        }

    }

    public void getIdListString() {
       // Each id is appended with a trailing comma, and the last comma is then cut: ["7", "9"]
       // gives "7,9," and then "7,9". An empty array leaves the string empty, and a null entry is
       // appended as the text null.
       for (String s : idArrayList){
           workerIdArray = workerIdArray+s+",";
       }
        if(workerIdArray.length()>0)
        workerIdArray = workerIdArray.substring(0,workerIdArray.length()-1);

    }

    public void getNumListString() {
        for (String s : numArrayList){
            performanceArray = performanceArray+s+",";
        }
        if(performanceArray.length()>0)
        performanceArray = performanceArray.substring(0,performanceArray.length()-1);



    }

    public void updateDataSet(){
        // Both strings are reset first because the join methods append to the current field
        // values. Joining twice without the reset would repeat every entry.
        workerIdArray ="";
        performanceArray = "";
        getIdListString();
        getNumListString();
    }
    public void sendWorkProgress(Context context) {
        // The strings are rebuilt from the arrays on each send, so they always reflect the last
        // fillData.
        updateDataSet();
        ( (AddPersonActivity)context).updateProgress(workerIdArray,performanceArray);
    }

    @Override
    public void loginTimeOut(int requestId) {

    }

    @Override
    public void showErrorMsg(int requestId, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int requestId) {

    }
}
