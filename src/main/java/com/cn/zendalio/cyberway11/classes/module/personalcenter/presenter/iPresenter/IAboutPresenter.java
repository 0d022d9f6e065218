/*
 * Empty presenter contract with no methods, so any class may implement it.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.iPresenter;

public interface IAboutPresenter {
}
