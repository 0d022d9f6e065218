/*
 * Contract whose implementer gets request signals, error text, a MemberShowBean list, an ItemBean
 * list and a ShowAddressBean list.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.work.bean.ItemBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.MemberShowBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.ShowAddressBean;

import java.util.ArrayList;
import java.util.List;

public interface IMeterListView {
    void onRequestStart(boolean show);

    void onRequestEnd();

    void showErrorMsg(String msg);
    void isEmptyView(List<MemberShowBean>beans);
    /**
     * Only list callback here typed as ArrayList; the other two accept any List.
     */
    void fillItem(ArrayList<ItemBean>beans);
    void getAddressSuccess(List<ShowAddressBean>beans);
}
