/*
 * Two void calls. summitOpt carries no request id of its own; requestId enters only through init.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

public interface IApprovalDetailPresenter {
    void summitOpt(String mapprovalType, String mRemark);

    void init(String mType,String status,String requestId);
}
