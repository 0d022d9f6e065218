/*
 * Error text plus two ThroughRecodeBean list callbacks, updateData and loadMoreData, with no
 * request start or end hooks.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

import com.cn.zendalio.cyberway11.classes.module.main.bean.ThroughRecodeBean;

import java.util.List;

public interface IThroughRecodeView {
    void showErrorMsg(String message);

    void updateData(List<ThroughRecodeBean> data);

    void loadMoreData(List<ThroughRecodeBean> data);
}
