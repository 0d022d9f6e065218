/*
 * Binds an XRefreshView together with a Context and a footer LinearLayout, then loads pages by an
 * int state and page. initOrderState takes an int.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import android.content.Context;
import android.widget.LinearLayout;

import com.andview.refreshview.XRefreshView;

public interface IDevicexjPresenter {

    void initXrfreshView(Context context, XRefreshView refreshView, LinearLayout ivAddFooter);

    void getWorkingList(int state, int page);

    void initOrderState(int state);
}
