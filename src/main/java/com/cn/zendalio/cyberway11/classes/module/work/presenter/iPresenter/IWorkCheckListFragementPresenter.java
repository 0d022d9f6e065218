/*
 * Presenter contract for a paged check list: it binds an XRefreshView inside a parent layout,
 * takes an order state as a String, and loads one page at a time by int state and page index.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import android.content.Context;
import android.widget.LinearLayout;

import com.andview.refreshview.XRefreshView;

public interface IWorkCheckListFragementPresenter {
    void initXrfreshView(Context context, XRefreshView fresh, LinearLayout parent);
    void initOrderState(String s);
    void getWorkingList(int state, int pageIndex);
}
