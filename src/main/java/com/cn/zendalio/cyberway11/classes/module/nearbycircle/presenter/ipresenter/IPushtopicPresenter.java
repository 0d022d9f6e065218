/*
 * Presenter contract for posting a topic: fetch the categories, then submit the address, content,
 * category id, x and y strings and a list of image URLs.
 */
package com.cn.zendalio.cyberway11.classes.module.nearbycircle.presenter.ipresenter;

import java.util.ArrayList;

/**
 * Description:发表话题
 */

public interface IPushtopicPresenter {

    /**
     * 获取发话题分类
     */
    void getPushTopicCategory();


    void pushTopic(String address,String content,String categoryId,String x ,String y,ArrayList<String> urlList);


}
