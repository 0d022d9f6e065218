/*
 * Contract whose implementer receives a QueryBean, a code string, and error text.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

import com.cn.zendalio.cyberway11.classes.module.work.bean.QueryBean;

public interface ICarQueryFromTelView {
    void initList(QueryBean bean);
    void initCodeName(String codeNumber);
    void onRequestStart(boolean show);
    void onRequestEnd();
    void showErrorMsg(String errorMsg);

    /**
     * Overloads onRequestStart(boolean), so an implementer must define both forms.
     */
    void onRequestStart();
}
