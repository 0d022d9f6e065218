/*
 * Fetches the workers who can be assigned to a form, optionally filtered by name, and gives the
 * view the grouped result. getAddPersonList posts formId and name under id 300023 and remembers
 * the name. onCall parses the reply into AddPersonBean groups. When a name was given, dataFilter
 * first drops groups with no workers, then initData receives the list. The view is not called when
 * the reply is empty or holds no groups.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.bean.AddPersonBean;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.ISelectWorkerView;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.ISelectWorkerPresenter;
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

import java.lang.reflect.Type;
import java.util.List;

public class SelectWorkerPresenter extends BasePresenterCompl implements ISelectWorkerPresenter{
    ISelectWorkerView iSelectWorkerView;
    @Filter(MJFilter.class)
    @HttpRespon
    @Method(AppBaseConfig.Method.POST)
    @Id(300023)
    private String getWorkerListForAllot = "/maintainApp/workerListForAllot";
    /**
     * The name of the latest request, read when a reply arrives to decide whether to filter out
     * empty groups.
     */
    String name="";

    public SelectWorkerPresenter(ISelectWorkerView iSelectWorkerView) {
        this.iSelectWorkerView = iSelectWorkerView;
    }

    @Override
    public void getAddPersonList(String formId,String name) {
        Parameter p = getParameter(300023, this);
        AddRequestHeader.addHeaderParamer(p);
        p.addBodyParameter("formId",formId);
        p.addBodyParameter("name",name);
        // Stored before sending, so onCall sees this name when the reply is handled.
        this.name=name;
        OKHttpImple.getInstance().execute(p);
    }


    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        super.onCall(bean);
        if(bean.getId()==300023){
            String resu = (String) bean.getBean();
            if (!StringUtil.isEmpty(resu)) {
                Gson gson = new Gson();
                Type type = new TypeToken<List<AddPersonBean>>() {
                }.getType();
                List<AddPersonBean> s  = gson.fromJson(resu, type);
                if (s != null && s.size() > 0) {
                    // With no name, every group is passed on, including groups that have no
                    // workers.
                    if(StringUtil.isEmpty(name)){
                        iSelectWorkerView.initData(s);
                    }else{
                        List<AddPersonBean> s1 = dataFilter(s);
                        iSelectWorkerView.initData(s1);
                    }

                }
            }
        }
    }
    // 移除没有员工的分组
    public List<AddPersonBean> dataFilter(List<AddPersonBean> dataList){
        // Changes and returns the list it is given; no copy is made. size shrinks with each
        // removal so the loop stays inside the list.
        int size = dataList.size();
        for(int i=0;i<size;i++){
            AddPersonBean context = dataList.get(i);
            List<?> workerList = context.getWorkerList();
            if(workerList==null||workerList.size()==0){
                // After a removal the next element shifts into index i, and the i-- makes the loop
                // check that index again. For example, [A(2 workers), B(0), C(null)]: B is
                // removed, C moves to index 1 and is removed too, leaving [A].
                dataList.remove(i);
                i--;
                size--;
            }

        }
        return dataList;
    }

    @Override
    public void onFalue(int method, ErrorBean bean) {
        super.onFalue(method, bean);
    }
    @Override
    public void onBefore(int method) {
        super.onBefore(method);
    }
    @Override
    public void onAfter(int method) {
        super.onAfter(method);
    }

    @Override
    public void showErrorMsg(int method, ErrorBean bean) {

    }
    @Override
    public void showEmptyView(int type) {

    }
}
