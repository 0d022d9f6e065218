/*
 * Binds an XRefreshView and loads members by serial number, post id and an int page.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface IMemberListPresenter {
    void initXrfreshView(XRefreshView refreshView);

    void getCMemberList(String serialNumber, String current_postid, int currentPage);
}
