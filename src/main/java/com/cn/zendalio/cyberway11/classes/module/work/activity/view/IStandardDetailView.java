/*
 * Three-callback contract: request start with a boolean, request end, error text.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

public interface IStandardDetailView {
    void onRequestStart(boolean show);

    void onRequestEnd();

    void showErrorMsg(String error);
}
