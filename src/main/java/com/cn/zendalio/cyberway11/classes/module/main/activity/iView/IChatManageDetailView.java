/*
 * Declares a single back() callback and nothing else.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

public interface IChatManageDetailView {

    /**
     * 返回
     */
    public void back();
}
