/*
 * Contract of three callbacks: request start, request end and error text.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

public interface IClubApplyDetailView {
    void onRequestStart(boolean show);

    void onRequestEnd();

    void showErrorMsg(String errorMsg);
}
