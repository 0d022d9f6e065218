/*
 * A single void call taking mCarId, mPlace and a third string named no.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

public interface IFeeSanPresenter {
       void sendYzFeeForm(String mCarId, String mPlace, String no);
}
