/*
 * Mixes view setup, list requests and a boolean jumpType switch. getMyApplayMatresList, clearViews
 * and getDefaultShoppingInfo take no arguments.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

import android.content.Context;
import android.widget.LinearLayout;

public interface IMyApplayMatresPresenter {
    void jumpType(boolean isApply);

    void initXrfreshView(Context mContext, LinearLayout mEmptyLayout);

    void clearViews();

    void getMyApplayMatresList();

    void getMatresList(int page, int perPage, String mCommunityId, String mTypeId, String keywords);

    void getDefaultShoppingInfo();

    /**
     * Takes the same community, type and keyword strings as getMatresList, but without the page
     * and perPage ints.
     */
    void requestMatresList(String mCommunityId, String mTypeId, String keywords);
}
