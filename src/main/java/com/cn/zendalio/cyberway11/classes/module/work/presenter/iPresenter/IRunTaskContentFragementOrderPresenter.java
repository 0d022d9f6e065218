/*
 * Binds an XRefreshView with a Context and a footer LinearLayout. initOrderState takes an int
 * state plus a RunformDetailBean, so the detail comes from the caller rather than from a load.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import android.content.Context;
import android.widget.LinearLayout;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.RunformDetailBean;

public interface IRunTaskContentFragementOrderPresenter {

    void initXrfreshView(Context context,XRefreshView refreshView, LinearLayout ivAddFooter);

    void initOrderState(int state, RunformDetailBean runFormDetail);
}
