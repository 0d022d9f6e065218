/*
 * Void calls take a supplied XRefreshView and fetch backlog types and lists. getBacklogList pairs
 * an int mCode with a string mType.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface IBacklogPresenter {
    void initXrfreshView(XRefreshView mXRefreshView);

    void getBacklogType();

    void getBacklogList(int mCode,String mType);


}
