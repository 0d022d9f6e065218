/*
 * Marker view contract that ContactFragment implements; it declares no methods.
 */
package com.cn.zendalio.cyberway11.classes.module.main.fragement.iView;

public interface IContactFragmentView {
}
