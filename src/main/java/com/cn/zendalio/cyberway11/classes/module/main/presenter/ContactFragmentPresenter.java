/*
 * Presenter for a contacts fragment that only holds its view; both callbacks are empty, so an
 * empty result or an error gets no reaction from this class.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.module.main.fragement.iView.IContactFragmentView;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IContactFragmentPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;

public class ContactFragmentPresenter extends BasePresenterCompl implements IContactFragmentPresenter {

    IContactFragmentView iContactFragmentView;

    public ContactFragmentPresenter(IContactFragmentView iContactFragmentView) {
        this.iContactFragmentView=iContactFragmentView;

    }

    @Override
    public void showEmptyView(int requestId) {

    }

    @Override
    public void showErrorMsg(int requestId, ErrorBean error) {

    }

}
