/*
 * Empty interface: implementing it adds no methods to define.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity.view;

public interface IHchView {
}
