/*
 * Callbacks a working-standard browsing screen exposes: request start and end, errors, filling its
 * category and department filters with the nested Category entries of the two query beans, and
 * showing a category root list. The empty-view callback lets the presenter show or hide a no-data
 * state after each query.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.work.bean.CategoryQueryBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.DepartmentQueryBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.ItemCategoryRootList;

import java.util.ArrayList;

public interface IworkingStandradView {
    public void onRequestStart(boolean needLoading);

    public void onRequestEnd();

    public void fillCategory(ArrayList<CategoryQueryBean.Category> mCategoryQueryList);

    public void fillDept(ArrayList<DepartmentQueryBean.Category> mDepartmentQueryList);

    public void showErrorMsg(String msg);

    /**
     * True asks the screen to show its empty view, false to hide it.
     */
    public void isShowEmptyView(boolean isShow);

    public void fillCategoryRootList(ItemCategoryRootList itemCategoryRootList);
}
