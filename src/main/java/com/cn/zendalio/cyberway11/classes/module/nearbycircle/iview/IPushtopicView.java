/*
 * Callback contract for a topic-posting screen. onRequestStart and onRequestEnd bracket network
 * work, fillData receives the category list, showMessage shows warnings, and pushTopic and goBack
 * drive posting and leaving.
 */
package com.cn.zendalio.cyberway11.classes.module.nearbycircle.iview;

import com.cn.zendalio.cyberway11.classes.module.nearbycircle.bean.PushTopicCategoryBean;

import java.util.List;

/**
 * Description:发表话题
 */

public interface IPushtopicView  {

    /**
     * 请求开始回调
     */
    void onRequestStart();


    /**
     * 请求结束回调
     */
    void onRequestEnd();


    void pushTopic();

    /**
     * 提示waring
     * @param toast
     */
    void showMessage(String toast);

    /**
     * 填充数据
     * @param datas
     */
    void fillData(List<PushTopicCategoryBean> datas);


    void goBack();

}
