/*
 * Passes ManageBean.Build items to initData and a community name string to updateCommunityName,
 * alongside message text and request start and end hooks.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

import com.cn.zendalio.cyberway11.classes.module.main.bean.ManageBean;

import java.util.List;

public interface IManageListView {
    /**
     * 显示信息
     */
    void showMessage(String message);
    /**
     * 加载中
     */
    void onRequestStart(boolean showDialog);

    /**
     * 加载完成
     */
    void onRequestEnd();
    /**
     * 刷新数据
     */
    void initData(List<ManageBean.Build> builds);

    /**
     * 更新小区名称
     *
     * @param communityName
     */
    void updateCommunityName(String communityName);
}
