/*
 * Contract that binds an XRefreshView and loads a code list for choosing an org.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface ISelectOrgPresenter {
    //初始化
    void initXrfreshView(XRefreshView xRefreshView);

    void getCodeList();

}
