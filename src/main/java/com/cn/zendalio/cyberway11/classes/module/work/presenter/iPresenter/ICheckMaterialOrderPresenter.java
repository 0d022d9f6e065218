/*
 * init takes a postId. The two list loads take no arguments, so whatever they filter by cannot
 * come from their own parameters.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface ICheckMaterialOrderPresenter {
    void init(String postId);

    void initXrfreshView(XRefreshView refreshView);

    void getMaterialList();


    void getCancelMaterialList();

}
