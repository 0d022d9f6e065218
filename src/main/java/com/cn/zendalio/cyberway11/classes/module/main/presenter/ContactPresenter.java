/*
 * Requests the department and contact list under id 300004, this time with POST, and filters it by
 * the "name" value. onBefore and onAfter drive the view's progress state. onCall turns the JSON
 * array reply into ContactBean objects and passes them to the view's initData. iContactView must
 * be a ContactActivity, because onCall casts it to check whether the screen is closing.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.ContactActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IContactView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.ContactBean;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IContactPresenter;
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

import org.json.JSONArray;
import org.json.JSONException;

//通讯录presenter
public class ContactPresenter extends BasePresenterCompl implements IContactPresenter {
    IContactView iContactView;

    /**
     * Same path and id as the checker screen, but this presenter marks it POST.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300004)
    @Method(AppBaseConfig.Method.POST)
    private String getDepartment = "/comm/appInterface/linkList";

    public ContactPresenter(IContactView iContactView) {
        this.iContactView = iContactView;
    }

    @Override
    public void showEmptyView(int requestId) {

    }

    /**
     * Forwards only the error message text to the view.
     */
    @Override
    public void showErrorMsg(int requestId, ErrorBean error) {
        iContactView.showErrorMsg(error.getErrorMessage());
    }

    @Override
    public void loginTimeOut(int requestId) {
        super.loginTimeOut(requestId);
    }

    /**
     * str becomes the "name" body parameter; headers are added before the request is executed.
     */
    @Override
    public void getDepartmentList(String str) {

        Parameter parameter = getParameter(300004, this);
        parameter.addBodyParameter("name", str);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);

    }

    /**
     * The JSONArray constructor checks the reply first. Malformed text ends in the catch and only
     * prints a stack trace, so the view is not told about it.
     */
    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        super.onCall(bean);
        String str = (String) bean.getBean();
        try {
            if (!StringUtil.isEmpty(str)) {
                JSONArray jsonArray = new JSONArray(str);
                Gson gson = new Gson();
                List<ContactBean> list = gson.fromJson(jsonArray.toString(),
                        new TypeToken<List<ContactBean>>() {
                        }.getType());

                // A missing list returns without calling initData, so the view keeps what it
                // showed before; an empty list is passed on so old results are replaced.
                if (list != null) {
                    // Skips the update while the activity is finishing, so no data is pushed into
                    // a screen that is closing.
                    if (!((ContactActivity) iContactView).isFinishing()) {
                        iContactView.initData(list);

                    }
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBefore(int requestId) {
        super.onBefore(requestId);
        iContactView.onRequestStart(true);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        iContactView.onRequestEnd();
    }

    /**
     * Only the base class handles failures here; this class shows no message of its own.
     */
    @Override
    public void onFalue(int requestId, ErrorBean error) {
        super.onFalue(requestId, error);
    }


    //搜索联系人
    @Override
    public void searchContact(String str) {


    }
}
