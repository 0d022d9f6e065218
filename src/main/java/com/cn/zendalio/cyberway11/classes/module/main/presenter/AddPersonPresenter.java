/*
 * Loads the groups of workers that can be added to a form and submits the chosen workers, both as
 * POST requests sent through OKHttpImple. Each endpoint field is tagged with a request id, and
 * getParameter, onCall and the other callbacks use that same id: 2000021 for the list and 2000022
 * for the add. A list response is parsed with Gson into AddPersonBean groups. When a search name
 * was given, groups with no workers are removed before the list reaches the view. A successful add
 * sends a refresh broadcast and closes the activity.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.AddPersonActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IAddPersonView;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IManageListView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.AddPersonBean;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IAddPersonPresenter;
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

import java.util.List;

public class AddPersonPresenter  extends BasePresenterCompl implements IAddPersonPresenter {
    public IManageListView mIManageListView;
    public IAddPersonView  mIAddPersonView;
    @Id(2000021)
    @Filter(MJFilter.class)
    @HttpRespon()
    @Method(AppBaseConfig.Method.POST)
    private String getWorkerListForAdd = "/maintainApp/workerListForAdd";

    @Id(2000022)
    @Filter(MJFilter.class)
    @HttpRespon()
    @Method(AppBaseConfig.Method.POST)
    private String getAddworker = "/maintainApp/addWorker";


    public AddPersonPresenter(IAddPersonView iAddPersonView) {
        this.mIAddPersonView =  iAddPersonView;
    }
    /**
     * Holds the name from the latest list request, so onCall can tell a search from a full load
     * when the response arrives. A later call overwrites it, even if an earlier response has not
     * yet returned.
     */
    String name = "";
    @Override
    public void getAddPersonList(String formId,String name) {
        Parameter parameter = getParameter(2000021, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("formId", formId);
        parameter.addBodyParameter("name", name);
        this.name = name;
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getAddWorker(String id, String workerIdArray, String performanceArray) {
        Parameter parameter = getParameter(2000022, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id", id);
        parameter.addBodyParameter("workerIdArray", workerIdArray);
        parameter.addBodyParameter("performanceArray", performanceArray);

        OKHttpImple.getInstance().execute(parameter);

    }

    @Override
    public void onBefore(int requestId) {
        super.onBefore(requestId);
        // Both requests, list and add, show the loading state at start and clear it in onAfter.
        mIAddPersonView.onRequestStart(true);
    }

    @Override
    public void onAfter(int requestId) {
        super.onAfter(requestId);
        mIAddPersonView.onRequestEnd();
    }

    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        super.onCall(bean);
        // An empty body leaves the view untouched.
        if(bean.getId()==2000021){
          // The list response body arrives as a JSON string that is parsed as an array of groups.
          String str = (String) bean.getBean();
          if(!StringUtil.isEmpty(str)){
         List<AddPersonBean> list = new Gson().fromJson(str, new TypeToken<List<AddPersonBean>>(){}.getType());
                if(list!=null){
                    // With no search name, the full list goes to the view, including groups
                    // without workers.
                    if(StringUtil.isEmpty(name)){
                       mIAddPersonView.initData(list);
                    }else {
                        List<AddPersonBean> data = dataFilter(list);
                        mIAddPersonView.initData(data);
                    }

                }

          }
        }else if(bean.getId()==2000022){
            // The refresh broadcast is sent before the activity is closed. The cast below requires
            // the view to be an AddPersonActivity.
            mIAddPersonView.sendRefreshBroadCastReceiver();
            ((AddPersonActivity)mIAddPersonView).finish();
        }

    }

    @Override
    public void loginTimeOut(int requestId) {

    }

    @Override
    public void showErrorMsg(int requestId, ErrorBean errorBean) {
     // Errors from either request are shown as the ErrorBean's message.
     mIAddPersonView.showMessage(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int requestId) {

    }

    // 去掉没有工人的分组
    public List<AddPersonBean> dataFilter(List<AddPersonBean> list){
        // Removes groups in place and returns the same list instance; a group whose worker list is
        // null counts as empty. After a removal, both i and length drop by one, so the next group,
        // now shifted into slot i, is still checked. For example, with [A with 2 workers, B empty,
        // C with 1], B is removed at i=1, i falls to 0, the loop moves it back to 1, and C is
        // kept.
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
}
