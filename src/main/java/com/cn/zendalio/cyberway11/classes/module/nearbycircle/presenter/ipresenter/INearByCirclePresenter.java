package com.cn.zendalio.cyberway11.classes.module.nearbycircle.presenter.ipresenter;

/**
 * Description:生活圈
 */

public interface INearByCirclePresenter {

}
