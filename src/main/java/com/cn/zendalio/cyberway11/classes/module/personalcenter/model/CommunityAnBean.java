/*
 * Data holder for one notice. Its id, title, content, attachment strings and last time are public
 * fields, while detailUrl is private and reached only through its getter and setter.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.model;

import com.cn.zendalio.cyberwayframework2_0.classes.base.imBean;

import java.util.List;

public class CommunityAnBean implements imBean<List<CommunityAnBean>> {

    public String noticeId;
    public String title;
    public String content;
    public List<String> attachments;
    public String lastTime;

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    private String detailUrl;

}
