/*
 * View contract for a chat management list; it declares no methods.
 */
package com.cn.zendalio.cyberway11.classes.module.main.fragement.iView;

public interface IChatManageListView {

}
