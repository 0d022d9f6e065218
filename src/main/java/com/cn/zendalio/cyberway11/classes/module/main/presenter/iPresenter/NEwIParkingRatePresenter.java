/*
 * Declares a presenter contract for park-related data. Callers pass a park id and an int type to
 * init, hand over an XRefreshView, and query lists or sums using date range, filter strings,
 * paging values and a refresh flag.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

import com.andview.refreshview.XRefreshView;

public interface NEwIParkingRatePresenter {

    void init(String parkId, int type);

    void initXrfreshView(XRefreshView xRefreshView);

    void queryList();

    void getList();

    void querySum(String startDate, String endDate, String parkState, String parkingChannel, String isTemp, String person, int pageIndex, int pageSize, String jeParkName, boolean isRefresh);
}
