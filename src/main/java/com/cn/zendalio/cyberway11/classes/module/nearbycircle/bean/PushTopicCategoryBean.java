package com.cn.zendalio.cyberway11.classes.module.nearbycircle.bean;

/**
 * A topic category offered when posting a topic; only passed to IPushtopicView.fillData.
 */
public class PushTopicCategoryBean {
}
