/*
 * initListView receives a ListView. getCityList takes nothing, and getCommunityList takes a name
 * string.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

import android.widget.ListView;

public interface IPinyinswitchCommunityPresenter {
    void initListView(ListView mListView);

    void getCityList();

    void getCommunityList(String mName);
}
