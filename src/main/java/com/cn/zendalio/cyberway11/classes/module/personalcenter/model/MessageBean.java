/*
 * Row of the message screen, with getters only; nothing in the class sets the fields. Notice rows
 * use categoryName, communityId and noticeCategoryId, message rows businessTypeName, businessType
 * and unreadCount.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.model;

/**
 * A message category row: its names, the latest content and the unread count (text, "0" for
 * none).
 */
public class MessageBean {

    private String categoryName;
    private String businessTypeName;
    private String content;
    private String unreadCount;
    private String businessType;
    private String communityId;
    private String noticeCategoryId;

    public String getCategoryName() {
        return categoryName;
    }

    public String getBusinessTypeName() {
        return businessTypeName;
    }

    public String getContent() {
        return content;
    }

    public String getUnreadCount() {
        return unreadCount;
    }

    public String getBusinessType() {
        return businessType;
    }

    public String getCommunityId() {
        return communityId;
    }

    public String getNoticeCategoryId() {
        return noticeCategoryId;
    }
}
