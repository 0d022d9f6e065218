/*
 * Declares two void presenter calls, so neither hands a result back to its caller.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

public interface IAddPersonPresenter {
    void getAddPersonList(String communityId,String keyWord);

    void getAddWorker(String name,String phone,String channelid);
}
