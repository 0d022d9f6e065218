/*
 * Plain holder for an id, title and content, declared as imBean of itself.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.model;

import com.cn.zendalio.cyberwayframework2_0.classes.base.imBean;

public class UrlBean implements imBean<UrlBean> {

    public String id;
    public String title;
    public String content;
}
