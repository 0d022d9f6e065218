/*
 * Presenter contract that receives view clicks through one onClick method.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.iPresenter;

import android.view.View;

public interface IPersonalCenterPresenter {
   void onClick(View view);


}
