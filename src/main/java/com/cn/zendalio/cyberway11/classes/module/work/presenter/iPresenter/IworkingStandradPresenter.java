/*
 * Presenter contract for browsing standards: it binds refresh to a layout, loads root categories
 * and their query lists, and narrows results by community, by sort id with its title, and by
 * department list per community UUID.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import android.content.Context;
import android.widget.LinearLayout;

import com.andview.refreshview.XRefreshView;

public interface IworkingStandradPresenter {
    void initXrfreshView(XRefreshView xrfreshView, Context context, LinearLayout linearLayout);

    void getCategoryRootList();

    void setCommunityInfo(String community);

    void setSortInfo(String sortId, String title);

    void getDepartmentList(String communityUUID);

    void getCategoryQueryList(String currentSortId);
}
