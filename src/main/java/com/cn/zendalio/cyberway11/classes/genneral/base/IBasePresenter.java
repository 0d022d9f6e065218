package com.cn.zendalio.cyberway11.classes.genneral.base;

import android.content.Context;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.genneral.view.stickyListView.StickyListHeadersListView;

/**
 * A presenter of a refreshable sticky-header list.
 */
public interface IBasePresenter {
    void initRreshView(XRefreshView xRefreshView, Context context);

    void initStickyView(StickyListHeadersListView listView, Context context);

    void initData();

    boolean isRefresh(StickyListHeadersListView listView);

    boolean isRefreshBottom(StickyListHeadersListView listView);
}
