/*
 * Presenter for the nearby-circle screen. It keeps a reference to its INearbyCircle view and gives
 * the BasePresenterCompl error, empty and login-timeout hooks empty bodies, so none of these
 * events changes the view.
 */
package com.cn.zendalio.cyberway11.classes.module.nearbycircle.presenter;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.module.nearbycircle.iview.INearbyCircle;
import com.cn.zendalio.cyberway11.classes.module.nearbycircle.presenter.ipresenter.INearByCirclePresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;

/**
 * Description:生活圈
 */

public class NearByCirclePresenter extends BasePresenterCompl implements INearByCirclePresenter {

    private INearbyCircle iNearbyCircle;

    /**
     * super() runs the BasePresenterCompl setup before the view reference is stored.
     */
    public NearByCirclePresenter(INearbyCircle iNearbyCircle) {
        super();
        this.iNearbyCircle = iNearbyCircle;
    }

    @Override
    public void showErrorMsg(int loaddingType, ErrorBean err) {

    }

    @Override
    public void showEmptyView(int loaddingType) {

    }

    @Override
    public void loginTimeOut(int loaddingType) {

    }



}
