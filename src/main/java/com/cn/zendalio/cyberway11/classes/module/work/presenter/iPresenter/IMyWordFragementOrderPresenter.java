/*
 * Binds an XRefreshView with a Context and a footer LinearLayout and loads pages by an int state.
 * initOrderState takes its state as a String.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import android.content.Context;
import android.widget.LinearLayout;

import com.andview.refreshview.XRefreshView;

public interface IMyWordFragementOrderPresenter {

    void initXrfreshView(Context context,XRefreshView refreshView, LinearLayout ivAddFooter);

    void getWorkingList(int state, int page);

    void initOrderState(String state);
}
