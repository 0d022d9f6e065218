/*
 * Both void calls take an edit id, then a new id, then an old id, so the implementation receives
 * the previous value along with its replacement.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

public interface IChangePresonPresenter {
    void changChecker(String mEditId, String mNewCheckedId, String mOldCheckId);

    void changWorker(String mEditId, String mNewWorkerId, String mOldWorkerId);
}
