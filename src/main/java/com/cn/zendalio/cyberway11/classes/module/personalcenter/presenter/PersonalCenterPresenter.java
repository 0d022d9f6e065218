/*
 * Handles clicks on the personal center page and sends no requests of its own, so its response
 * callbacks do nothing beyond the base class. A click on the view with id ll_person_info opens
 * PersonInfoActivity through the IPersonalCenter view; clicks on other views are ignored.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter;

import android.content.Context;
import android.view.View;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.PersonInfoActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.fragment.iView.IPersonalCenter;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.iPresenter.IPersonalCenterPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.gzcf.YunZhuEmployee.R;

public class PersonalCenterPresenter extends BasePresenterCompl implements IPersonalCenterPresenter {
    private Context context;
    private IPersonalCenter iPersonalCenter;

    public PersonalCenterPresenter(Context context, IPersonalCenter iPersonalCenter) {
        this.iPersonalCenter = iPersonalCenter;
        this.context = context;
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        // Only the base handling runs, since this presenter issues no requests.
        super.onCall(responseBean);

    }

    @Override
    public void loginTimeOut(int id) {

    }

    @Override
    public void showEmptyView(int id) {
    }

    @Override
    public void showErrorMsg(int id, ErrorBean errorBean) {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_person_info) {
            // Null is passed as the extras, so PersonInfoActivity starts without arguments.
            iPersonalCenter.getToActivity(PersonInfoActivity.class,null);
        }
    }
}
