/*
 * Declares an empty interface; implementing it adds no methods for a class to provide.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.iView;

public interface IAboutView {
}
