/*
 * One void call carrying an order id, a check result, a remark and a List of File.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

import java.io.File;
import java.util.List;

public interface IOrderCheckPresenter {
    void checkOrder(String mOrderId, String mCheckResult, String mRemark, List<File> mFileList);
}
