/*
 * Holds one notice as plain text fields that are read through getters only; no code here sets
 * them, and no field is typed as a number, date or boolean.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.model;

/**
 * A notice/message of a category. objType (server class name) and eventMark tell which screen
 * opens objId; readed is "true" once read.
 */
public class MessageListBean {

    private String id;
    private String noticeId;
    private String title;
    private String content;
    /**
     * Kept as text, in whatever format it arrives in, as is lastTime below.
     */
    private String createdTime;
    private String lastTime;
    /**
     * Text, not a boolean: per the class comment it reads "true" once the notice has been read.
     */
    private String readed;
    private String objId;
    /**
     * Paired with eventMark; per the class comment, these two together pick the screen that opens
     * objId.
     */
    private String objType;
    private String eventMark;

    public String getId() {
        return id;
    }

    public String getNoticeId() {
        return noticeId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public String getLastTime() {
        return lastTime;
    }

    public String getReaded() {
        return readed;
    }

    public String getObjId() {
        return objId;
    }

    public String getObjType() {
        return objType;
    }

    public String getEventMark() {
        return eventMark;
    }
}
