/*
 * Gives an implementer BacklogBean items through initNodata and BackLogTypeBean categories through
 * initBacklogType, together with error text and request start and end hooks.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

import com.cn.zendalio.cyberway11.classes.module.main.bean.BackLogTypeBean;
import com.cn.zendalio.cyberway11.classes.module.main.bean.BacklogBean;

import java.util.List;

public interface IBacklogView {
    void initNodata(List<BacklogBean> newsBeans);

    void showErroeMsg(String msssage);

    void onRequestStart(boolean showDialog);

    void onRequestEnd();

    void initBacklogType(List<BackLogTypeBean> backLogTypeBeans);


}
