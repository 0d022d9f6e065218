/*
 * Presenter contract for the work screen: it routes view clicks and asks for the count of pending
 * forms.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import android.view.View;

public interface IWorkFragmentPresenter {
    void onclick(View view);
    /**
     * 查看待处理单子
     */
    void getWorkerHandingFormCount();
}
