/*
 * Covers a materiel category list, message text, and request hooks whose end takes a Context. It
 * also has actions addressed by group and child position or by a View and position, a save of the
 * current work ID info, a refresh broadcast with a save flag, and a hasMore flag.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

import android.content.Context;
import android.view.View;

import com.cn.zendalio.cyberway11.classes.module.main.bean.MatresCategoryBean;

import java.util.List;

public interface IMyApplayMatresView {
    void initData(List<MatresCategoryBean.MaterielCategory> materielCategory);
    void showMessage(String message);
    void onRequestStart(boolean showDialog);
    void onRequestEnd(Context context);
    void getMatresList(final int groupPosition, final int childPosition);
    void add(final View v, int position);
    void sendRefreshBroadCastReceiver(boolean isSave);
    void saveCurrentWorkIdInfo();
    void setHasMore(boolean hasMore);
}
