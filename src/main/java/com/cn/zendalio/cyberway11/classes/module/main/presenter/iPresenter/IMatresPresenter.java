/*
 * A single void call taking page and perPage ints plus a keywords string.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

public interface IMatresPresenter {
    void getMatresList(int page, int perPage, String keywords);
}
