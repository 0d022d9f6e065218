/*
 * Lists the callbacks for a comment list loaded by page number and page size, with loading start
 * and end calls, messages and back navigation.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.iView;

public interface ITopicCommentListView {


    void getTopicCommentList(final int page,final int pageSize);
    void onRequestStart(boolean isUserRequest);
    void onRequestEnd();
    void showMession(String message);
    void goBack();
}
